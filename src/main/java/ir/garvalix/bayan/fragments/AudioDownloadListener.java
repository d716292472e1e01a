/*
 * Receives the callbacks of an audio download started by the reader fragment and connects them to
 * the shared progress bar, the fragment's downloadTasks map and playback. Each instance remembers
 * the path it was made for. Most screen updates happen only while that path still equals the
 * fragment's current audioPath, so a download finishing or failing in the background leaves the
 * screen alone. On completion it removes the ".part" suffix and then, depending on its flags,
 * replays the current aya, hands the file to the fragment's downloader, plays it, or moves to the
 * next item.
 */
package ir.garvalix.bayan.fragments;

import android.view.View;

import java.io.File;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.downloads.AudioDownloader;
import ir.garvalix.bayan.models.Aya;

final class AudioDownloadListener implements AudioDownloader {

    final QuranPageFragment readerFragment;

    final String audioPath;
    /**
     * When set, completion replays the fragment's current aya through playAya instead of handling
     * the file here.
     */
    final boolean playAfter;
    /**
     * When set, completion or failure moves on with playNext, and progress for a download that is
     * not the current audio is not shown.
     */
    final boolean playNextWhenDone;
    final boolean useDownloader;

    AudioDownloadListener(QuranPageFragment readerFragment, String audioPath, boolean playAfter, boolean playNextWhenDone,
                          boolean useDownloader) {
        this.readerFragment = readerFragment;
        this.audioPath = audioPath;
        this.playAfter = playAfter;
        this.playNextWhenDone = playNextWhenDone;
        this.useDownloader = useDownloader;
    }

    @Override
    public final void onProgress(String id, int done) {
        // Progress is shown when this is the current audio, or when it was started for later
        // playback without auto-advance.
        if (this.readerFragment.audioPath.equals(this.audioPath)) {
            QuranActivity.downloadProgress
                    .setProgress(done);
        } else if (this.playAfter) {
            if (!this.playNextWhenDone) {
                QuranActivity.downloadProgress
                        .setProgress(done);
            }
        }
    }

    @Override
    public final void onComplete(String id, String path) {
        // The download is written under path with a ".part" suffix and renamed to path once it is
        // complete.
        File toBe = new File(path + ".part");
        toBe.renameTo(new File(path));
        // The task is removed before playback starts, so the fragment no longer counts this path
        // as downloading.
        this.readerFragment.downloadTasks
                .remove(this.audioPath);
        if (playAfter) {
            final Aya aya = this.readerFragment.ayaList
                    .get(this.readerFragment.suraPos).get(this.readerFragment.ayaPos);
            this.readerFragment.playAya(aya, this.readerFragment.ayaPos, this.readerFragment.suraPos,
                    this.playNextWhenDone, false, this.useDownloader);
        } else {
            if (this.readerFragment.audioPath.equals(this.audioPath)) {
                QuranActivity.downloadProgress
                        .setVisibility(View.INVISIBLE);
                if (useDownloader) {
                    this.readerFragment.downloader.start("download",
                            path);
                } else {
                    this.readerFragment.playFile(path, false);
                }
            }
            if (playNextWhenDone) {
                this.readerFragment.playNext();
            }
        }
    }

    @Override
    public final void onError(String id, String path) {
        this.readerFragment.downloadTasks
                .remove(this.audioPath);
        if (this.readerFragment.audioPath.equals(this.audioPath)) {
            QuranActivity.downloadProgress
                    .setVisibility(View.INVISIBLE);
            G.vibrator.vibrate(50);
            AppUtils
                    .showToast(QuranPageFragment.appContext,
                            "خطا در اتصال به سرور");
        }
        // With useDownloader set, the error is also passed on to the fragment's own downloader.
        if (this.useDownloader) {
            this.readerFragment.downloader.onError(id, path);
        }
        if (this.playNextWhenDone) {
            this.readerFragment.playNext();
        }
    }

    @Override
    public final void onCancel(String id, String path) {
        // Unlike the other callbacks, cancel uses the id argument, not the stored audioPath, both
        // to remove the task and to check whether it is the current audio.
        this.readerFragment.downloadTasks
                .remove(id);
        if (this.readerFragment.audioPath.equals(id)) {
            QuranActivity.downloadProgress
                    .setVisibility(View.INVISIBLE);
        }
        if (this.useDownloader) {
            this.readerFragment.downloader.onCancel(id, path);
        }
    }
}
