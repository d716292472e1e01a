package ir.garvalix.bayan.listeners;

/**
 * Callbacks of one download (DownloadRequest), keyed by its URL: percent done, the finished file
 * (still named path + ".part"; the listener renames it), a failure, a cancel. The reader page's
 * downloader also gets onAudioReady with "download" or "exists" when the aya file is already
 * there, and with "download" when its download has finished; listeners that only follow a
 * download keep the empty default.
 */
public interface DownloadListener {
    void onProgress(String key, int progress);

    void onComplete(String key, String path);

    void onError(String key, String path);

    void onCancel(String key, String path);

    default void onAudioReady(String status, String path) {
    }
}
