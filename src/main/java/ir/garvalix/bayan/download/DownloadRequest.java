/*
 * Streams one HTTP response into a ".part" file on a worker thread and reports back on the main
 * thread. The builder setters must run before start(), since run() reads url, path and listener
 * without synchronisation. cancel() and the progress field are volatile because they cross between
 * the caller's thread and the worker. Every listener call goes through post(), which queues it on
 * the main looper.
 */
package ir.garvalix.bayan.download;

import android.os.Handler;
import android.os.Looper;

import ir.garvalix.bayan.listeners.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url to path + ".part" on its own thread:
 * {@code new DownloadRequest().setUrl(u).setPath(p).setListener(l).start()}. The listener is
 * called on the main thread with the url as key: onProgress when the percent changes, then
 * onComplete(url, path), onError(url, path) or, after cancel(), onCancel(url, path). Renaming
 * the ".part" file is left to the listener.
 */
public class DownloadRequest implements Runnable {
    /**
     * Static, so all requests share one handler bound to the main looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private String path;
    private DownloadListener listener;
    private volatile boolean cancelled;
    /**
     * Last percent reported, 0 to 100; readable from any thread.
     */
    public volatile int progress;

    public DownloadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadRequest setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest start() {
        new Thread(this).start();
        return this;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            File part = new File(path + ".part");
            File dir = part.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            // Any status outside 200 to 299 is thrown here and ends up as onError in the catch
            // below.
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length; then no onProgress is posted, though
            // completion still sets progress to 100.
            long total = connection.getContentLength();
            long done = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Cancel is checked after a read, so the chunk just read is dropped and the
                    // partial ".part" file is left on disk.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 8192 of 200000 bytes gives 819200 / 200000 = 4, so 4 is posted;
                        // later chunks that still yield 4 post nothing.
                        int percent = (int) (done * 100 / total);
                        if (percent != progress) {
                            progress = percent;
                            // The loop variable changes, so the anonymous runnable captures this
                            // final copy.
                            final int p = percent;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(url, p);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel(url, path);
                    }
                });
                return;
            }
            progress = 100;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(url, path);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            post(new Runnable() {
                @Override
                public void run() {
                    // Decided when the runnable runs, so a cancel that caused the failure is
                    // reported as onCancel.
                    if (cancelled) {
                        listener.onCancel(url, path);
                    } else {
                        listener.onError(url, path);
                    }
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable r) {
        // Without a listener nothing is queued, so the runnables never call a null listener.
        if (listener != null) {
            mainHandler.post(r);
        }
    }
}
