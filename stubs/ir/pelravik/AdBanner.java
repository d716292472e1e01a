// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Random;

/**
 * The banner engine behind AdView: shows one of the ad folder's banner.json ads ({"ads":
 * [{"title", "descriptions": [...], "image", "image_only", "link"}]}), rotates its descriptions,
 * opens its link on a click, and reports through the AdViewH$6 relay, which schedules reloads and
 * retries.
 */
final class AdBanner {
    Context context;
    final AdView adView;
    LinearLayout bannerLayout, infoLayout, loadingLayout;
    AdTextView titleText, waitText;
    TextSwitcher textSwitcher;
    ProgressBar progressBar;
    ImageView imageOnlyView, richImage;
    final Handler handler = new Handler(Looper.getMainLooper());
    int retries;
    boolean loading;
    private final DgadListener events = new AdViewH$6(this);
    private String link = "";
    private String[] descriptions = new String[0];
    private int descriptionIndex;

    final ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            AdTextView view = new AdTextView(context);
            view.setTextSize(100);
            view.setSingleLine();
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.DKGRAY);
            return view;
        }
    };

    /** Loads an ad again (every 60 s after a show, and after a click or the error state). */
    final Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            request();
        }
    };

    /** Retries a failed load, 1 s after the failure. */
    final Runnable clickTask = new Runnable() {
        @Override
        public void run() {
            request();
        }
    };

    /** Shows the next description every 3 s. */
    final Runnable descriptionRotator = new Runnable() {
        @Override
        public void run() {
            if (descriptions.length > 1 && textSwitcher != null) {
                descriptionIndex = (descriptionIndex + 1) % descriptions.length;
                textSwitcher.setText(descriptions[descriptionIndex]);
                handler.postDelayed(this, 3000);
            }
        }
    };

    AdBanner(AdView adView) {
        this.adView = adView;
    }

    void init() {
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerLayout == null || bannerLayout.getVisibility() != View.VISIBLE || link.equals("")) return;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (link.startsWith("bazaar://")) intent.setPackage("com.farsitel.bazaar");
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
                events.AdClick();
            }
        });
        handler.post(reloadTask);
    }

    private void request() {
        if (AdView.disabled) return;
        // The views are built when the AdView is attached; until then, try again shortly.
        if (bannerLayout == null) {
            handler.postDelayed(reloadTask, 500);
            return;
        }
        boolean showing = bannerLayout.getVisibility() == View.VISIBLE && titleText.getVisibility() == View.VISIBLE;
        if (!showing) {
            loading = true;
            bannerLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            waitText.setText("...");
        }
        events.AdReq();
        JSONObject json = DeviceUtils.readJson(context, "banner.json");
        JSONArray ads = json == null ? null : json.optJSONArray("ads");
        JSONObject ad = ads == null || ads.length() == 0 ? null : ads.optJSONObject(new Random().nextInt(ads.length()));
        if (ad == null) {
            events.AdFailed();
            return;
        }
        link = ad.optString("link", "");
        String image = ad.optString("image", "");
        Bitmap bitmap = image.equals("") ? null : BitmapFactory.decodeFile(new File(DeviceUtils.adDir(context), image).getPath());
        boolean imageOnly = ad.optBoolean("image_only", false) && bitmap != null;
        JSONArray texts = ad.optJSONArray("descriptions");
        descriptions = new String[texts == null ? 0 : texts.length()];
        for (int i = 0; i < descriptions.length; i++) descriptions[i] = texts.optString(i, "");
        descriptionIndex = 0;

        adView.setVisibility(View.VISIBLE);
        adView.setBackgroundColor(Color.parseColor("#AAAAAA"));
        loadingLayout.setVisibility(View.GONE);
        imageOnlyView.setVisibility(imageOnly ? View.VISIBLE : View.GONE);
        titleText.setVisibility(imageOnly ? View.GONE : View.VISIBLE);
        titleText.setText(ad.optString("title", ""));
        textSwitcher.setVisibility(!imageOnly && descriptions.length > 0 ? View.VISIBLE : View.GONE);
        if (descriptions.length > 0) textSwitcher.setCurrentText(descriptions[0]);
        if (imageOnly) imageOnlyView.setImageBitmap(bitmap);
        richImage.setVisibility(!imageOnly && bitmap != null ? View.VISIBLE : View.GONE);
        if (!imageOnly && bitmap != null) richImage.setImageBitmap(bitmap);
        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayout.startAnimation(AnimationFactory.enterAnimation());
        handler.removeCallbacks(descriptionRotator);
        handler.postDelayed(descriptionRotator, 3000);
        events.AdShow();
    }
}
