/*
 * Finishes a "news" push once its zip archive has downloaded. It renames the file into place,
 * unpacks it in G.newsDir, inserts or updates the news row, saves the large icon, then posts the
 * notification. NotificationTask creates it with every notification field already parsed. The only
 * payload values read here come from task.receiver.data: "save" and "direct_url". Progress, error
 * and cancel events do nothing, so a failed or cancelled download leaves no row and no
 * notification.
 */
package ir.garvalix.bayan.Receiver;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;

import ir.garvalix.bayan.Activities.NewsBodyActivity;
import ir.garvalix.bayan.Activities.NotificationClickActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.NotificationHelper;
import ir.garvalix.bayan.listeners.DownloadListener;

import java.io.File;

final class NewsDownloadListener implements DownloadListener {
    final NotificationTask task;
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

    /**
     * The constructor captures every value onComplete needs, because completion arrives after
     * NotificationTask.run has already returned.
     */
    NewsDownloadListener(NotificationTask notificationTask, int id, String title, String desc, Bitmap icon, String market, String bigTitle, String bigDesc, String ticker, boolean ongoing, String smallIcon, String lights, String backColor, Bitmap bigImage) {
        this.task = notificationTask;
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
     * Only completion has an effect; intermediate download events are ignored.
     */
    @Override
    public final void onProgress(String link, int progress) {
    }

    @Override
    public final void onError(String link, String reason) {
    }

    @Override
    public final void onCancel(String link, String status) {
    }

    @Override
    public final void onComplete(String link, String path) {
        try {
            // The archive is expected under path + ".part" and is renamed to path. The unzip then
            // looks for id + ".zip" in G.newsDir, which is the same name NotificationTask gave the
            // download path.
            new File(path + ".part").renameTo(new File(path));
            AppUtils.unzipArchive(G.newsDir, id + ".zip");
            // id is an int, so splicing it into the SQL only ever adds digits. title and desc are
            // passed as bound arguments.
            Cursor newsCursor = G.userDb.rawQuery("SELECT * FROM news WHERE id=" + id, null);
            boolean newsExists = newsCursor.getCount() > 0;
            newsCursor.close();
            // Choosing update or insert keeps a single row per id when the same news id is pushed
            // again.
            if (newsExists) {
                G.userDb.execSQL("UPDATE news SET title = ?, desc = ? WHERE id=" + id, new Object[]{title, desc});
            } else {
                G.userDb.execSQL("INSERT INTO news (id, title, desc) VALUES(" + id + ", ?, ?)", new Object[]{title, desc});
            }
            AppUtils.saveBitmapAsPng(icon, G.newsDir + id + "/large_icon.png");
            Intent resultIntent;
            // Market "app" opens the article in NewsBodyActivity, and a payload "save" of "false"
            // adds a delete extra. Any other market opens NotificationClickActivity with a VIEW
            // request for direct_url. For example, market "browser" gets no package extra, while
            // any other value is passed as the package.
            if (market.equals("app")) {
                resultIntent = new Intent(task.receiver.context, NewsBodyActivity.class);
                resultIntent.putExtra("id", id);
                resultIntent.putExtra("send_data", true);
                if (AppUtils.getStringOrDefault(task.receiver.data, "save", "true").equals("false")) {
                    resultIntent.putExtra("delete", true);
                }
            } else {
                resultIntent = new Intent(task.receiver.context, NotificationClickActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra("view", Intent.ACTION_VIEW);
                resultIntent.putExtra("data", AppUtils.getStringOrDefault(task.receiver.data, "direct_url", "bazaar://details?id=org.telegram.messenger"));
                if (!market.equals("browser")) {
                    resultIntent.putExtra("package", market);
                }
                resultIntent.putExtra("id", id);
            }
            NotificationHelper.showNotification(task.receiver.context, resultIntent, title, desc, bigTitle, bigDesc, ticker, ongoing, smallIcon, icon, lights, backColor, bigImage, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
