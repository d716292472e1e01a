/*
 * Handles one push payload held in receiver.data. It reads every field with defaults and drops the
 * push when "when" doesn't fit receiver.active. It then loads the icons and dispatches on "type".
 * The comment, open and quran types show a notification with a click intent. The dialog type is
 * handed to NotificationDialogTask through G.handler. The news type starts a download that
 * NewsDownloadListener finishes. The setting type writes preferences and ad display times, while
 * reset_tags and app_install touch OneSignal tags. Icons are loaded before the switch, so even
 * setting and tag pushes load them.
 */
package ir.garvalix.bayan.Receiver;

import android.content.Intent;
import android.graphics.Bitmap;

import com.onesignal.OneSignal;

import ir.garvalix.bayan.Activities.NotificationClickActivity;
import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AdType;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.NotificationHelper;
import ir.garvalix.bayan.Utils.AppUtils$1;
import ir.garvalix.bayan.download.DownloadRequest;

final class NotificationTask implements Runnable {
    /**
     * The receiver supplies the context, the parsed payload (data) and the active flag that the
     * "when" filter reads.
     */
    final NotificationBroadcastReceiver receiver;

    NotificationTask(NotificationBroadcastReceiver notificationBroadcastReceiver) {
        this.receiver = notificationBroadcastReceiver;
    }

    public final void run() {
        try {
            new StringBuilder().append("customJSON22 : ").append(this.receiver.data.toString());
            String type = AppUtils.getStringOrDefault(this.receiver.data, "type", null);
            // id defaults to 0 and serves several roles: the notification id, an intent extra and,
            // for news, the archive file name.
            int id = AppUtils.getIntOrDefault(this.receiver.data, "id", 0);
            String title = AppUtils.getStringOrDefault(this.receiver.data, "title", null);
            String desc = AppUtils.getStringOrDefault(this.receiver.data, "desc", null);
            // ticker, big_title and big_desc fall back to title and desc, so a payload carrying
            // only those two still fills every text slot.
            String ticker = AppUtils.getStringOrDefault(this.receiver.data, "ticker", title);
            String bigTitle = AppUtils.getStringOrDefault(this.receiver.data, "big_title", title);
            String bigDesc = AppUtils.getStringOrDefault(this.receiver.data, "big_desc", desc);
            String smallIcon = AppUtils.getStringOrDefault(this.receiver.data, "small_icon", "icon");
            String largeIcon = AppUtils.getStringOrDefault(this.receiver.data, "large_icon", "icon");
            String url = AppUtils.getStringOrDefault(this.receiver.data, "url", null);
            boolean ongoing = AppUtils.getBooleanOrDefault(this.receiver.data, "ongoing", false);
            String lights = AppUtils.getStringOrDefault(this.receiver.data, "lights", "FFFFFFFF");
            String market = AppUtils.getStringOrDefault(this.receiver.data, "market", "com.farsitel.bazaar");
            String backColor = AppUtils.getStringOrDefault(this.receiver.data, "back_color", "FFFF0000");
            // The "-" default never starts with "http", so no big image is fetched unless the
            // payload supplies a URL. bigImageBmp then stays null.
            String big_image = AppUtils.getStringOrDefault(this.receiver.data, "big_image", "-");
            String when = AppUtils.getStringOrDefault(this.receiver.data, "when", "both");


            Bitmap largeIconBmp;
            Bitmap bigImageBmp;

            // Example: when="active" with receiver.active false returns early, and so does
            // when="no_active" with receiver.active true. Any value other than these two behaves
            // like "both".
            if (!when.equals("both")) {
                if (this.receiver.active && when.equals("no_active")) {
                    return;
                } else if (!this.receiver.active && when.equals("active")) {
                    return;
                }
            }

            Intent resultIntent;

            // A value starting with "http" is downloaded. Anything else is treated as a drawable
            // name and resolved through getDrawableId, so the default "icon" loads a resource.
            if (largeIcon.startsWith("http")) {
                largeIconBmp = AppUtils.downloadBitmap(this.receiver.context, largeIcon, smallIcon);
            } else {
                largeIconBmp = AppUtils.loadBitmapResource(this.receiver.context, AppUtils.getDrawableId(this.receiver.context, largeIcon));
            }

            if (big_image.startsWith("http")) {
                bigImageBmp = AppUtils.downloadBitmap(this.receiver.context, big_image, big_image);
            } else {
                bigImageBmp = null;
            }

            // A payload without "type" makes this switch throw NullPointerException, caught below,
            // so nothing happens. Unknown types match no case and are ignored.
            switch (type) {
                case "comment":
                    resultIntent = new Intent(this.receiver.context, NotificationClickActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Unlike "open", this sends ACTION_EDIT and always sets the package, even when
                    // market is "browser".
                    resultIntent.putExtra("view", Intent.ACTION_EDIT);
                    resultIntent.putExtra("data", url);
                    resultIntent.putExtra("package", market);
                    resultIntent.putExtra("id", id);
                    NotificationHelper.showNotification(this.receiver.context, resultIntent, title, desc, bigTitle, bigDesc, ticker, ongoing, smallIcon, largeIconBmp, lights, backColor, bigImageBmp, id);
                    break;
                case "dialog":
                    // The dialog fields go to NotificationDialogTask via G.handler.post; nothing
                    // is shown directly from run.
                    G.handler.post(new NotificationDialogTask(this, backColor, title, desc, ticker, big_image, url, market, id));
                    break;
                case "setting":
                    // Each key is applied only when present, so a setting push that omits a key
                    // leaves its stored value unchanged.
                    if (this.receiver.data.has("download_private")) {
                        boolean download_private = AppUtils.getBooleanOrDefault(this.receiver.data, "download_private", true);
                        // commit() writes the preference synchronously before the next key is
                        // handled.
                        G.prefs.edit().putBoolean("downMode", download_private).commit();
                    }
                    if (this.receiver.data.has("video_skippable")) {
                        boolean video_skippable = AppUtils.getBooleanOrDefault(this.receiver.data, "video_skippable", true);
                        G.prefs.edit().putBoolean("videoSk", video_skippable).commit();
                    }
                    if (this.receiver.data.has("video_ad")) {
                        int video_ad = AppUtils.getIntOrDefault(this.receiver.data, "video_ad", 360);
                        AppSettings.setDisplayTime(AdType.VIDEO_AD, video_ad);
                    }
                    if (this.receiver.data.has("full_ad")) {
                        int full_ad = AppUtils.getIntOrDefault(this.receiver.data, "full_ad", 180);
                        AppSettings.setDisplayTime(AdType.FULL_AD, full_ad);
                    }
                    if (this.receiver.data.has("yab_full_ad")) {
                        int yab_full_ad = AppUtils.getIntOrDefault(this.receiver.data, "yab_full_ad", 180);
                        AppSettings.setDisplayTime(AdType.YAB_FULL_AD, yab_full_ad);
                    }
                    if (this.receiver.data.has("banner_list")) {
                        int bannerListTime = AppUtils.getIntOrDefault(this.receiver.data, "banner_list", 180);
                        AppSettings.setDisplayTime(AdType.BANNER_LIST, bannerListTime);
                    }
                    break;
                case "open":
                    resultIntent = new Intent(this.receiver.context, NotificationClickActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    resultIntent.putExtra("view", Intent.ACTION_VIEW);
                    resultIntent.putExtra("data", url);
                    // Market "browser" leaves the package extra unset, so
                    // NotificationClickActivity gets only the view action and URL.
                    if (!market.equals("browser")) {
                        resultIntent.putExtra("package", market);
                    }
                    resultIntent.putExtra("id", id);
                    NotificationHelper.showNotification(this.receiver.context, resultIntent, title, desc, bigTitle, bigDesc, ticker, ongoing, smallIcon, largeIconBmp, lights, backColor, bigImageBmp, id);
                    break;
                case "reset_tags":
                    OneSignal.getTags(new AppUtils$1());
                    break;
                case "quran":
                    // page is given as "juz@page@sura@aya"
                    String page = AppUtils.getStringOrDefault(this.receiver.data, "page", "1@1@1@1");
                    // Example: "2@25@2@100" gives juz 2, page 25, sura 2 and aya 100. With fewer
                    // than four parts, or a non-numeric part, the code throws, the catch absorbs
                    // it, and no notification is shown.
                    String temp[] = page.split("@");
                    resultIntent = new Intent(this.receiver.context, QuranActivity.class);
                    // setFlags replaces any flags rather than adding to them, so only NEW_TASK is
                    // set.
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resultIntent.putExtra("page", Integer.parseInt(temp[1]));
                    resultIntent.putExtra("sura", Integer.parseInt(temp[2]));
                    resultIntent.putExtra("aya", Integer.parseInt(temp[3]));
                    resultIntent.putExtra("juz", Integer.parseInt(temp[0]));
                    resultIntent.putExtra("hint", true);
                    // Here the id travels as "work_id", not "id" as in the other click intents.
                    resultIntent.putExtra("work_id", id);
                    NotificationHelper.showNotification(this.receiver.context, resultIntent, title, desc, bigTitle, bigDesc, ticker, ongoing, smallIcon, largeIconBmp, lights, backColor, bigImageBmp, id);
                    break;
                case "news":
                    // The archive goes to G.newsDir + id + ".zip". The notification appears later,
                    // from NewsDownloadListener.onComplete, which unzips that same name.
                    new DownloadRequest()
                            .setUrl(url)
                            .setPath(G.newsDir + id + ".zip")
                            .setListener(new NewsDownloadListener(this, id, title, desc, largeIconBmp, market, bigTitle, bigDesc, ticker, ongoing, smallIcon, lights, backColor, bigImageBmp))
                            .start();
                    break;
                case "app_install":
                    // The result is reported as a OneSignal tag named after the package, with
                    // value "true" or "false". The "--" default is used when no package is given.
                    String packageName = AppUtils.getStringOrDefault(this.receiver.data, "package", "--");
                    boolean packageInstalled = AppUtils.isPackageInstalled(this.receiver.context, packageName);
                    if (packageInstalled) {
                        OneSignal.sendTag(packageName, "true");
                    } else {
                        OneSignal.sendTag(packageName, "false");
                    }
                    break;
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }
}
