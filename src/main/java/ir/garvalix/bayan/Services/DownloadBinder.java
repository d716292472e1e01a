package ir.garvalix.bayan.Services;

import android.os.Binder;

/**
 * Hands the bound DownloadService to QariesActivity.
 */
public class DownloadBinder extends Binder {
    public final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }
}
