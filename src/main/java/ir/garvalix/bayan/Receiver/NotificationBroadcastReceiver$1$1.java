/*
 * Finishes a news push once its zip archive has downloaded. It moves the finished file into place
 * and unpacks it into the news directory. It then adds or updates the news row in the user
 * database and saves the large icon next to the content. Last, it builds a click intent and shows
 * the notification. Every notification field is captured when the listener is created, so the
 * callback needs only the file path. Progress, error and cancel do nothing, so a failed download
 * shows no notification and writes no row.
 */
package ir.garvalix.bayan.Receiver;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;

import ir.garvalix.bayan.Activities.NewsBodyActivity;
import ir.garvalix.bayan.Activities.NotificationClickActivity;
import ir.garvalix.bayan.QuranApp;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.NotificationBuilder;
import ir.garvalix.bayan.listener.AudioDownloader;

import java.io.File;

/**
 * Download listener made for each "news" push; it keeps the enclosing runnable to reach the
 * receiver's context and data.
 */
final class NotificationBroadcastReceiver$1$1 implements AudioDownloader {
    final NotificationBroadcastReceiver$1 receiver;
    final int id;
    final String title;
    final String desc;
    final Bitmap icon;
    final String market;
    final String bigTitle;
    final String bigDesc;
    final String ticker;
    final boolean ongoing;
    final String smallIcon;
    final String lights;
    final String backColor;
    final Bitmap bigImage;

    NotificationBroadcastReceiver$1$1(NotificationBroadcastReceiver$1 receiver, int id, String title, String desc, Bitmap icon, String market, String bigTitle, String bigDesc, String ticker, boolean ongoing, String smallIcon, String lights, String backColor, Bitmap bigImage) {
        this.receiver = receiver;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.market = market;
        this.bigTitle = bigTitle;
        this.bigDesc = bigDesc;
        this.ticker = ticker;
        this.ongoing = ongoing;
        this.smallIcon = smallIcon;
        this.lights = lights;
        this.backColor = backColor;
        this.bigImage = bigImage;
    }

    /**
     * Progress is ignored; only the finished download leads to any work.
     */
    @Override
    public final void onProgress(String url, int progress) {

    }

    @Override
    public final void onSuccess(String url, String filePath) {
        try {
            // Renames filePath + ".part" to filePath, e.g. 42.zip.part to 42.zip, so unzip finds
            // id + ".zip" in the news directory, the path the download was given.
            File f = new File(filePath + ".part");
            f.renameTo(new File(filePath));
            AppUtils.unzip(QuranApp.newsDir, id + ".zip");
            // The row count picks UPDATE or INSERT, so a repeated push with the same id replaces
            // title and desc instead of adding a second row; the finally closes the cursor even if
            // counting throws.
            Cursor cursor = QuranApp.userDatabase.rawQuery("SELECT * FROM news WHERE id=" + id, null);
            boolean exists;
            try {
                exists = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            if (exists) {
                QuranApp.userDatabase.execSQL("UPDATE news SET title = ?, desc = ? WHERE id=" + id, new Object[]{title, desc});
            } else {
                QuranApp.userDatabase.execSQL("INSERT INTO news (id, title, desc) VALUES(" + id + ", ?, ?)", new Object[]{title, desc});
            }
            // The icon is saved under a folder named by the id, e.g. newsDir + "42/large_icon.png"
            // for id 42.
            AppUtils.saveBitmap(icon, QuranApp.newsDir + id + "/large_icon.png");
            Intent newsIntent = null;
            // market "app" opens the news inside the app. "delete" is added only when the data
            // has "save" set to "false"; the default "true" keeps it.
            if (market.equals("app")) {
                newsIntent = new Intent(receiver.receiver.context, NewsBodyActivity.class);
                newsIntent.putExtra("id", id);
                newsIntent.putExtra("send_data", true);
                if (AppUtils.getJsonString(receiver.receiver.data, "save", "true").equals("false")) {
                    newsIntent.putExtra("delete", true);
                }
            } else {
                // For a market other than "app", the click activity is used with direct_url as
                // data; "browser" leaves out the package extra, and any other value is sent as the
                // package extra.
                newsIntent = new Intent(receiver.receiver.context, NotificationClickActivity.class);
                newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newsIntent.putExtra("view", Intent.ACTION_VIEW);
                newsIntent.putExtra("data", AppUtils.getJsonString(receiver.receiver.data, "direct_url", "bazaar://details?id=org.telegram.messenger"));
                if (!market.equals("browser")) {
                    newsIntent.putExtra("package", market);
                }
                newsIntent.putExtra("id", id);
            }
            // The same id serves as the database row, the intent extra and the notification id.
            NotificationBuilder.show(receiver.receiver.context, newsIntent, title, desc, bigTitle, bigDesc, ticker, ongoing, smallIcon, icon, lights, backColor, bigImage, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors and cancels are ignored, leaving no row and no notification for this id.
     */
    @Override
    public final void onError(String url, String errorSms) {
    }

    @Override
    public final void onCancel(String url, String cancelSms) {
    }
}
