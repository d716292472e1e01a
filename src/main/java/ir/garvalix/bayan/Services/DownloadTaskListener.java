package ir.garvalix.bayan.Services;

import ir.garvalix.bayan.listeners.DownloadListener;

import java.io.File;

final class DownloadTaskListener implements DownloadListener {

  final FileDownloadTask downloader;

  DownloadTaskListener(FileDownloadTask downloader) {
    this.downloader = downloader;
  }

  @Override
  public final void onProgress(String path, int percent) {
  }

  @Override
  public final void onComplete(String tag, String path) {
    // The fetched file is moved from its .part name to the final path before it is counted; a file
    // that can't be moved is a failed download.
    if (!new File(path + ".part").renameTo(new File(path))) {
      onError(tag, path);
      return;
    }
    // Both counters advance here, whereas skipped files advance only fileIndex.
    downloader.service.progress.fileIndex += 1;
    downloader.service.progress.downloaded += 1;
    // Same truncated percentage as in downloadNext, e.g. 5 of 6 gives 83.
    int res = downloader.service.progress.downloaded * 100 / downloader.service.progress.total;
    downloader.service.notification.setProgress(downloader.service.progress.total, downloader.service.progress.downloaded, false);
    downloader.service.notification
        .setContentText(downloader.service.progress.downloaded
            + "/"
                + downloader.service.progress.total
                + " | "
                + res
                + "% | "
                + downloader.service.speedKbps
                + " kbps");
    downloader.service.notificationManager.notify(1,downloader.service.notification.build());
    if (downloader.service.progress.fileIndex < downloader.service.progress.total) {
      // Runs synchronously on the main thread (FileDownloadTask posts here), so the next fetch
      // starts before onProgress below fires.
      downloader.service.downloadNext();
    } else {
      downloader.service.finishDownload();
      downloader.service.listener.onComplete(downloader.service.downloadTag, path);
    }
    if (downloader.service.listener != null) {
      downloader.service.listener.onProgress(path, res);
    }
  }

  @Override
  public final void onError(String tag, String message) {
    // Errors and cancellation both end the batch; progress is kept, so a later downloadNext
    // resumes from the current index.
    downloader.service.idle = true;
    if (downloader.service.listener != null) {
      downloader.service.listener.onError(tag, message);
    }
    downloader.service.stopForeground(true);
  }

  @Override
  public final void onCancel(String tag, String message) {
    if (downloader.service.listener != null) {
      downloader.service.listener.onCancel(tag, message);
    }
    downloader.service.idle = true;
    downloader.service.stopForeground(true);
  }
}
