// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Random;

/**
 * The popup engine: shows the ad folder's popup.json ads ({"ads": [{"title", "text", "image",
 * "link"}]}) in a dialog, one picked at random, or all of them as an app wall. Events go through
 * the AppWall$3 relay, which keeps this state and AdConfig.busy in step.
 */
final class PopupHolder {
    static PopupListener listener;
    final PopupListener events = new AppWall$3(this);
    final Handler handler = new Handler(Looper.getMainLooper());
    Dialog dialog;
    boolean notifyFailure = true;
    OnFullAdLoadResultListener resultCallback;
    boolean loading, shown, fullScreen;
    /** The activity a requested popup is for, until it ends by click, cancel or failure. */
    Activity pending;

    /** The ads of popup.json, or an empty array. */
    static JSONArray loadAds(Activity activity) {
        JSONObject json = DeviceUtils.readJson(activity, "popup.json");
        JSONArray ads = json == null ? null : json.optJSONArray("ads");
        return ads == null ? new JSONArray() : ads;
    }

    /** wall: all ads in a list; otherwise one at random. closeImage (may be null) closes it. */
    void show(final Activity activity, boolean wall, ImageView closeImage, boolean cancelable) {
        pending = activity;
        loading = true;
        events.AdReq();
        JSONArray ads = loadAds(activity);
        if (ads.length() == 0 || activity.isFinishing()) {
            events.AdFailed();
            return;
        }
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (closeImage != null) {
            if (closeImage.getParent() != null) ((ViewGroup) closeImage.getParent()).removeView(closeImage);
            closeImage.setImageBitmap(BitmapFactory.decodeFile(DeviceUtils.getImagePath(activity, "clbn")));
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            int size = DeviceUtils.getScreenHeight(activity) / 16;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.gravity = Gravity.RIGHT;
            list.addView(closeImage, lp);
        }
        if (wall) {
            for (int i = 0; i < ads.length(); i++) addAd(activity, list, ads.optJSONObject(i));
        } else {
            addAd(activity, list, ads.optJSONObject(new Random().nextInt(ads.length())));
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        dialog.setContentView(scroll);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                events.AdCancel();
            }
        });
        if (fullScreen) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
        events.AdShow();
    }

    private void addAd(final Activity activity, LinearLayout list, JSONObject ad) {
        if (ad == null) return;
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER);
        int pad = DeviceUtils.getScreenHeight(activity) / 60;
        row.setPadding(pad, pad, pad, pad);
        String image = ad.optString("image", "");
        if (!image.equals("")) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(BitmapFactory.decodeFile(new File(DeviceUtils.adDir(activity), image).getPath()));
            row.addView(imageView);
        }
        TextView title = new TextView(activity);
        title.setText(ad.optString("title", ""));
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        row.addView(title);
        TextView text = new TextView(activity);
        text.setText(ad.optString("text", ""));
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        row.addView(text);
        final String link = ad.optString("link", "");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (link.startsWith("bazaar://")) intent.setPackage("com.farsitel.bazaar");
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                events.AdClick();
            }
        });
        list.addView(row);
    }
}
