/*
 * Turns the JSON payload stored on the receiver into one action on a background thread. Every
 * field is read up front with defaults. The message is dropped when its "when" target does not
 * match the app's active state. Next the large icon and an optional big image are loaded, and a
 * switch on "type" then acts. It can show a notification, store settings, start a news download,
 * post a dialog or report whether a package is installed. News is finished later by the download
 * listener, and the dialog runnable runs through the app's handler.
 */
package ir.garvalix.bayan.Receiver;

import android.content.Intent;
import android.graphics.Bitmap;

import com.onesignal.v;

import ir.garvalix.bayan.Activities.NotificationClickActivity;
import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.QuranApp;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.NotificationBuilder;
import ir.garvalix.bayan.Utils.PrefKeys;
import ir.garvalix.bayan.download.AudioDownloadTask;

/**
 * Runs off the broadcast thread. It reads the receiver's data, may download images, then acts on "type"; an
 * unknown type does nothing.
 */
final class NotificationBroadcastReceiver$1 implements Runnable {
    /**
     * Enclosing receiver; its context, data and active fields are read here after onReceive has
     * returned.
     */
    final NotificationBroadcastReceiver receiver;

    NotificationBroadcastReceiver$1(NotificationBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        try {
            new StringBuilder("customJSON22 : ").append(this.receiver.data.toString());
            String type = AppUtils.getJsonString(this.receiver.data, "type", null);
            // A missing id becomes 0, which is then used both as the notification id and as the
            // news row id.
            int id = AppUtils.getJsonInt(this.receiver.data, "id", 0);
            String title = AppUtils.getJsonString(this.receiver.data, "title", null);
            String desc = AppUtils.getJsonString(this.receiver.data, "desc", null);
            // ticker, big_title and big_desc fall back to title or desc, so a payload with only
            // title and desc still fills every text slot.
            String ticker = AppUtils.getJsonString(this.receiver.data, "ticker", title);
            String bigTile = AppUtils.getJsonString(this.receiver.data, "big_title", title);
            String bigDesc = AppUtils.getJsonString(this.receiver.data, "big_desc", desc);
            String smallIconUrl = AppUtils.getJsonString(this.receiver.data, "small_icon", "icon");
            // The default "icon" does not start with "http", so the large icon is then resolved as
            // a drawable name instead of downloaded.
            String largeIconUrl = AppUtils.getJsonString(this.receiver.data, "large_icon", "icon");
            String url = AppUtils.getJsonString(this.receiver.data, "url", null);
            boolean ongoing = AppUtils.getJsonBoolean(this.receiver.data, "ongoing", false);
            String lights = AppUtils.getJsonString(this.receiver.data, "lights", "FFFFFFFF");
            String market = AppUtils.getJsonString(this.receiver.data, "market", "com.farsitel.bazaar");
            String backColor = AppUtils.getJsonString(this.receiver.data, "back_color", "FFFF0000");
            // The default "-" fails the "http" test below, so no big image is fetched and bigImage
            // stays null.
            String bigImageUrl = AppUtils.getJsonString(this.receiver.data, "big_image", "-");
            String when = AppUtils.getJsonString(this.receiver.data, "when", "both");
            // Skip the notification when it targets only the active or only the inactive app state
            if (!when.equals("both")) {
                // Example: with active true and when "no_active" this returns. With active false
                // and when "active" the next test returns. Any other pair, such as active true and
                // when "active", goes on.
                if (this.receiver.active && when.equals("no_active")) {
                    return;
                } else if (!this.receiver.active && when.equals("active")) {
                    return;
                }
            }
            Bitmap largeIcon = null;
            if (largeIconUrl.startsWith("http")) {
                // smallIconUrl is passed as the third argument here, while the big image below
                // passes its own URL twice.
                largeIcon = AppUtils.downloadBitmap(this.receiver.context, largeIconUrl, smallIconUrl);
            } else {
                // A non-URL value goes through AppUtils.getDrawableId in this context and is then
                // decoded to a bitmap.
                largeIcon = AppUtils.decodeDrawable(this.receiver.context, AppUtils.getDrawableId(this.receiver.context, largeIconUrl));
            }
            Bitmap bigImage = null;
            if (bigImageUrl.startsWith("http")) {
                bigImage = AppUtils.downloadBitmap(this.receiver.context, bigImageUrl, bigImageUrl);
            }
            switch (type) {
                case "open":
                    Intent openIntent = new Intent(this.receiver.context, NotificationClickActivity.class);
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    openIntent.putExtra("view", Intent.ACTION_VIEW);
                    openIntent.putExtra("data", url);
                    // "browser" sends only view, data and id, so the click activity gets no
                    // package. Any other market, including the default, goes out as the package
                    // extra.
                    if (!market.equals("browser")) {
                        openIntent.putExtra("package", market);
                    }
                    openIntent.putExtra("id", id);
                    NotificationBuilder.show(this.receiver.context, openIntent, title, desc, bigTile, bigDesc, ticker, ongoing, smallIconUrl, largeIcon, lights, backColor, bigImage, id);
                    break;
                case "comment":
                    Intent commentIntent = new Intent(this.receiver.context, NotificationClickActivity.class);
                    commentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Unlike "open", this uses ACTION_EDIT as the view extra and always sends the
                    // package, even when market is "browser".
                    commentIntent.putExtra("view", Intent.ACTION_EDIT);
                    commentIntent.putExtra("data", url);
                    commentIntent.putExtra("package", market);
                    commentIntent.putExtra("id", id);
                    NotificationBuilder.show(this.receiver.context, commentIntent, title, desc, bigTile, bigDesc, ticker, ongoing, smallIconUrl, largeIcon, lights, backColor, bigImage, id);
                    break;
                case "setting":
                    // Each setting is written only when its key is present, so a partial payload
                    // leaves the other stored values as they were.
                    if (this.receiver.data.has("download_private")) {
                        boolean aBoolean = AppUtils.getJsonBoolean(this.receiver.data, "download_private", true);
                        QuranApp.prefs.edit().putBoolean("downMode", aBoolean).commit();
                    }
                    if (this.receiver.data.has("video_skippable")) {
                        boolean aBoolean = AppUtils.getJsonBoolean(this.receiver.data, "video_skippable", true);
                        QuranApp.prefs.edit().putBoolean("videoSk", aBoolean).commit();
                    }
                    if (this.receiver.data.has("video_ad")) {
                        int aBoolean = AppUtils.getJsonInt(this.receiver.data, "video_ad", 360);
                        // The integer is stored with AppPrefs.setDisplayTime under its PrefKeys
                        // key, e.g. "video_ad": 600 stores 600 for VIDEO_AD.
                        AppPrefs.setDisplayTime(PrefKeys.VIDEO_AD, aBoolean);
                    }
                    if (this.receiver.data.has("full_ad")) {
                        int aBoolean = AppUtils.getJsonInt(this.receiver.data, "full_ad", 180);
                        AppPrefs.setDisplayTime(PrefKeys.FULL_AD, aBoolean);
                    }
                    if (this.receiver.data.has("yab_full_ad")) {
                        int aBoolean = AppUtils.getJsonInt(this.receiver.data, "yab_full_ad", 180);
                        AppPrefs.setDisplayTime(PrefKeys.YAB_FULL_AD, aBoolean);
                    }
                    if (this.receiver.data.has("banner_list")) {
                        int aBoolean = AppUtils.getJsonInt(this.receiver.data, "banner_list", 180);
                        AppPrefs.setDisplayTime(PrefKeys.BANNER_LIST, aBoolean);
                    }
                    break;
                case "news":
                    AudioDownloadTask task = new AudioDownloadTask();
                    // For id 42 the archive goes to newsDir + "42.zip". Nothing is shown here; the
                    // listener does the rest once the download succeeds.
                    task.setUrl(url).setPath(QuranApp.newsDir + id + ".zip").setListener(new NotificationBroadcastReceiver$1$1(this, id, title, desc, largeIcon, market, bigTile, bigDesc, ticker, ongoing, smallIconUrl, lights, backColor, bigImage)).start();
                    break;
                case "reset_tags":
                    v.a(new AppUtils.TagsReset());
                    break;
                case "quran":
                    // "page" holds juz@page@sura@aya
                    String pageSura[] = AppUtils.getJsonString(this.receiver.data, "page", "1@1@1@1").split("@");
                    Intent quranIntent = new Intent(this.receiver.context, QuranActivity.class);
                    // setFlags replaces rather than adds, so NEW_TASK is the only flag on this
                    // intent.
                    quranIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    quranIntent.putExtra("page", Integer.parseInt(pageSura[1]));
                    quranIntent.putExtra("sura", Integer.parseInt(pageSura[2]));
                    quranIntent.putExtra("aya", Integer.parseInt(pageSura[3]));
                    quranIntent.putExtra("juz", Integer.parseInt(pageSura[0]));
                    quranIntent.putExtra("hint", true);
                    // The push id travels as work_id here, not as id as in the other cases.
                    quranIntent.putExtra("work_id", id);
                    NotificationBuilder.show(this.receiver.context, quranIntent, title, desc, bigTile, bigDesc, ticker, ongoing, smallIconUrl, largeIcon, lights, backColor, bigImage, id);
                    break;
                case "app_install":
                    // A missing package falls back to "--". The check result is passed with the
                    // package name to v.a as the string "true" or "false", and no notification is
                    // shown.
                    String pkg = AppUtils.getJsonString(this.receiver.data, "package", "--");
                    if (AppUtils.isPackageInstalled(this.receiver.context, pkg)) {
                        v.a(pkg, "true");
                    } else {
                        v.a(pkg, "false");
                    }
                    break;
                case "dialog":
                    // The dialog runnable goes to QuranApp.handler, not this thread, and gets the
                    // raw bigImageUrl string rather than the downloaded bitmap.
                    QuranApp.handler.post(new NotificationBroadcastReceiver$1$2(this, backColor, title, desc, ticker, bigImageUrl, url, market, id));
                    break;
            }
        } catch (Exception e) {
            // Any exception from reading, downloading or a case is only printed, and the rest of
            // the payload is dropped.
            e.printStackTrace();
        }
    }
}
