/*
 * Streams one URL in 8 KB chunks into file plus ".part", then ends by posting onComplete, onCancel
 * or onError to G.handler. It shares bytesDownloaded, lastTime, speedKbps, stopped and downloadTag
 * with the service.
 */
package ir.garvalix.bayan.Services;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one file of DownloadService's batch into file + ".part" and reports to a
 * DownloadTaskListener on the main thread (its chain updates the screen), which renames it and
 * goes on with the batch. The service's byte count and speed are updated as data arrives;
 * service.stopped cancels the fetch.
 */
final class FileDownloadTask implements Runnable {
    final DownloadService service;
    final String url;
    final String file;

    FileDownloadTask(DownloadService service, String url, String file) {
        this.service = service;
        this.url = url;
        this.file = file;
    }

    public final void run() {
        final DownloadTaskListener listener = new DownloadTaskListener(this);
        // Read once, so every callback of this run carries the tag current at its start, even if
        // the service changes it later.
        final String tag = service.downloadTag;
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 reports an error such as "HTTP 404" before any ".part"
            // file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                final String message = "HTTP " + connection.getResponseCode();
                G.handler.post(() -> listener.onError(tag, message));
                return;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file + ".part");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // The flag is checked after a read and before its write, so that chunk is dropped
                // and the partial ".part" file is left on disk.
                if (service.stopped) {
                    out.close();
                    in.close();
                    G.handler.post(() -> listener.onCancel(tag, file));
                    return;
                }
                out.write(buffer, 0, read);
                service.bytesDownloaded += read;
                // Bytes times 8 over milliseconds is kilobits per second, counted over all bytes
                // since service.lastTime: 500,000 bytes in 2,000 ms gives 4,000,000 / 2,000 =
                // 2,000. The check avoids dividing by zero.
                long elapsed = System.currentTimeMillis() - service.lastTime;
                if (elapsed > 0)
                    service.speedKbps = (int) (service.bytesDownloaded * 8L / elapsed);
            }
            out.close();
            in.close();
            G.handler.post(() -> listener.onComplete(tag, file));
        } catch (final Exception e) {
            // getMessage may be null; String.valueOf turns that into the text "null".
            G.handler.post(() -> listener.onError(tag, String.valueOf(e.getMessage())));
        } finally {
            AppUtils.closeQuietly(out);
            AppUtils.closeQuietly(in);
            if (connection != null)
                connection.disconnect();
        }
    }
}
