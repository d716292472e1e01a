// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The video ad: loaded on a worker thread from the ad folder's video.json (or video_<language>.json)
 * {"video": file, "image": end-card file, "poll": bool, "key", "link", "package", "cover_second",
 * "color", "intro", "mobile", "questions": [{"title", "choices": [...]}]}. For a poll, "video" is
 * the background image. Once shown it is expired and the next isFresh() loads it again.
 */
final class VideoLoader {
    OnAvailableVideoListener availableListener;
    OnVideoDownloadCompleteListener downloadCompleteListener, secondDownloadListener;
    OnVideoResultListener resultListener;
    String videoPath = "", imagePath = "0", exitMessage = "آیا می خواهید خارج شوید؟", mobile;
    boolean loading, cancelled, expired, useNewFormat, showExitPrompt;
    ProgressDialog progressDialog;
    List<VideoSettings> items = new ArrayList<>();
    CachedJsonLoader request = new CachedJsonLoader();
    private final Context context;
    private final String language;
    private final Handler handler = new Handler(Looper.getMainLooper());

    VideoLoader(Activity activity) {
        this(activity, null);
    }

    VideoLoader(Activity activity, String language) {
        context = activity.getApplicationContext();
        this.language = language;
        progressDialog = new ProgressDialog(activity);
        request.setCacheDir(context.getCacheDir() + "/dgad");
        load();
    }

    /** Ready to show; when not, and no load is running, a new load starts. */
    boolean isFresh() {
        boolean fresh = !expired && !items.isEmpty() && new File(videoPath).isFile();
        if (!fresh && !loading) load();
        return fresh;
    }

    void setExitPrompt(boolean prompt, String message) {
        showExitPrompt = prompt;
        if (message != null) exitMessage = message;
    }

    private void load() {
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = language == null ? null : DeviceUtils.readJson(context, "video_" + language + ".json");
                if (json == null) json = DeviceUtils.readJson(context, "video.json");
                final JSONObject config = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        boolean ok = config != null && apply(config);
                        OnVideoDownloadCompleteListener complete = downloadCompleteListener, second = secondDownloadListener;
                        OnAvailableVideoListener available = availableListener;
                        downloadCompleteListener = null;
                        secondDownloadListener = null;
                        availableListener = null;
                        if (complete != null) complete.onResponse(ok);
                        if (second != null) second.onResponse(ok);
                        if (available != null) available.onResponse(ok);
                    }
                });
            }
        }).start();
    }

    private boolean apply(JSONObject json) {
        File dir = DeviceUtils.adDir(context);
        File video = new File(dir, json.optString("video", ""));
        if (json.optString("video", "").equals("") || !video.isFile()) return false;
        VideoSettings settings = new VideoSettings();
        settings.key = json.optString("key", "");
        settings.link = json.optString("link", "");
        settings.packageName = json.optString("package", "");
        settings.coverSecond = json.optInt("cover_second", 0);
        settings.colorHex = json.optString("color", "FFFFFF");
        settings.intro = json.optString("intro", "");
        JSONArray questions = json.optJSONArray("questions");
        for (int i = 0; questions != null && i < questions.length(); i++) {
            JSONObject q = questions.optJSONObject(i);
            if (q == null) continue;
            QuestionPage page = new QuestionPage();
            page.title = q.optString("title", "");
            JSONArray choices = q.optJSONArray("choices");
            page.choices = new String[choices == null ? 0 : choices.length()];
            for (int c = 0; c < page.choices.length; c++) page.choices[c] = choices.optString(c, "");
            settings.questions.add(page);
        }
        useNewFormat = json.optBoolean("poll", false);
        if (useNewFormat && settings.questions.isEmpty()) return false;
        String image = json.optString("image", "");
        imagePath = image.equals("") ? "0" : new File(dir, image).getPath();
        mobile = json.has("mobile") ? json.optString("mobile") : null;
        videoPath = video.getPath();
        items.clear();
        items.add(settings);
        expired = false;
        return true;
    }
}
