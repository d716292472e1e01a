/*
 * Downloads a list of audio files one at a time as a bound service and shows progress in
 * notification 1. downloadNext walks fileNames from progress.fileIndex. It skips files already
 * stored, starts a FileDownloadTask thread for the first file that is missing, and then returns.
 * That task's completion callback advances progress and calls downloadNext again, so the loop and
 * the callbacks share progress, the notification and the listener. Before the first call,
 * fileNames, fileDir, downloadBaseUrl, progress.total, notification and listener must be set, and
 * onCreate must have set notificationManager.
 */
package ir.garvalix.bayan.Services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ir.garvalix.bayan.Activities.QariesActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.download.DownloadRequest;
import ir.garvalix.bayan.listeners.DownloadListener;
import ir.garvalix.bayan.models.DownloadItem;
import ir.garvalix.bayan.models.DownloadProgress;

import java.io.File;
import java.util.ArrayList;

public class DownloadService extends Service {
  public String downloadBaseUrl;
  public String downloadTag;
  public String fileDir;
  public long lastTime;
  public DownloadListener listener;
  NotificationManager notificationManager;
  /**
   * Returned from onBind, so every client that binds reaches this same instance and its public
   * fields.
   */
  private final IBinder binder = new DownloadBinder(this);
  public DownloadRequest qari;
  public int speedKbps;
  /**
   * Checked before each file, so setting it makes the next downloadNext call return at once; a
   * fetch already started still runs to its callback.
   */
  public boolean stopped;
  public String title;
  public DownloadProgress progress = new DownloadProgress();
  public int bytesDownloaded;
  public boolean idle = true;
  public ArrayList<String> fileNames = new ArrayList<>();
  public android.support.v4.app.NotificationCompat.Builder notification;

  public DownloadService () {
    title = "";
  }

  /**
   * Built from the first queued item when title is empty and cached afterwards. The queue must
   * then hold an item, and suraId is one-based. An unknown qari falls back to the first entry of
   * G.audios.
   */
  public final String getTitle() {
      if (title.equals("")) {
          DownloadItem item = QariesActivity.downloadQueue.get(0);
          title = "سوره " + G.suras.get(item.suraId - 1).name + " - استاد " + G.audios.get(QuranIndex.findQariIndex(item.qariId)).name;
      }
      return title.replace("دانلود ", "");
  }

  /**
   * Skipped files advance fileIndex but not downloaded, so downloaded counts only files actually
   * fetched. DownloadTaskListener.onComplete re-enters this loop after each fetch.
   */
  public final void downloadNext () {
      while (!stopped) {
          // Reached once every name has been checked, and also at once for an empty list, so the
          // service finishes and tells the listener.
          if (progress.fileIndex >= fileNames.size()) {
              finishDownload();
              listener.onComplete(downloadTag, "");
              break;
          }
          String fileName = fileNames.get(progress.fileIndex);
          // The stored file under fileDir decides whether a fetch is needed; the .mp3 name under
          // downloadBaseUrl is the remote source.
          String localPath = fileDir + fileName + ".Bqa";
          String fileUrl = downloadBaseUrl + fileName + ".mp3";
          File localFile = new File(localPath);
          // files that are missing or too small are fetched again
          if (!localFile.exists() || localFile.length() <= 1024L) {
              // the speed measurement restarts every five files
              if (progress.fileIndex % 5 == 0) {
                  lastTime = System.currentTimeMillis();
                  bytesDownloaded = 0;
              }
              new Thread(new FileDownloadTask(this, fileUrl, localPath)).start();
              // Ends the loop while the thread runs; the next file is handled only when its
              // callback re-enters downloadNext.
              break;
          } else {
              ++progress.fileIndex;
              if (progress.fileIndex >= progress.total) {
                  finishDownload();
                  listener.onComplete(downloadTag, "");
                  break;
              }
              // Example: 3 downloaded of 12 total gives 300 / 12 = 25; total must be nonzero here.
              int res = progress.downloaded * 100 / progress.total;
              notification.setProgress(progress.total, progress.downloaded, false);
              notification.setContentText(progress.downloaded + "/" + progress.total + " | " + res + "% | " + speedKbps + " kbps");
              notificationManager.notify(1, notification.build());
          }
      }
  }

    void finishDownload () {
      idle = true;
      stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
