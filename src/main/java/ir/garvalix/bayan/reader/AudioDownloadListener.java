/*
 * Tracks one aya-audio download of a QuranPageFragment, keyed by downloadKey, and reacts to how it
 * ends. Each ending removes the key from fragment.downloadTasks. The shared
 * QuranActivity.downloadProgress bar is hidden only when the key matches
 * fragment.currentAudioPath. keepFile passes errors, cancels and a ready file on to
 * fragment.downloader. autoPlay replays the current aya through playAya once the file is there.
 * Otherwise, chainNext moves on to the next aya after an error or a completion.
 */
package ir.garvalix.bayan.reader;

import android.view.View;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.listeners.DownloadListener;
import ir.garvalix.bayan.models.AyaItem;

import java.io.File;

final class AudioDownloadListener implements DownloadListener {
	
	final QuranPageFragment fragment;
	final String downloadKey;
	final boolean autoPlay;
	final boolean chainNext;
	final boolean keepFile;
	
	AudioDownloadListener(QuranPageFragment fragment, String downloadKey, boolean autoPlay, boolean chainNext, boolean keepFile) {
		this.fragment = fragment;
		this.downloadKey = downloadKey;
		this.autoPlay = autoPlay;
		this.chainNext = chainNext;
		this.keepFile = keepFile;
	}
	
	@Override
	public void onProgress(String key, int progress) {
		// The progress bar is shared, so it follows only the aya now current, or a download that
		// autoplays without chaining.
		if (fragment.currentAudioPath.equals(downloadKey))
			QuranActivity.downloadProgress.setProgress(progress);
		else if (autoPlay && !chainNext)
			QuranActivity.downloadProgress.setProgress(progress);
	}
	
	@Override
	public void onError(String key, String path) {

		fragment.downloadTasks.remove(downloadKey);

		if (fragment.currentAudioPath.equals(downloadKey)) {

			QuranActivity.downloadProgress.setVisibility(View.INVISIBLE);

			G.vibrator.vibrate(50);

			AppUtils.showShortToast(QuranPageFragment.context, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631");

		}

		// With keepFile the reader's downloader gets the same failure.
		if (keepFile) {
			fragment.downloader.onError(key, path);
		}

		if (chainNext)
			fragment.playNextAya();

	}
	
	@Override
	public void onComplete(String key, String path) {
		// The finished download sits at path + ".part"; renaming it to path makes it the file that
		// playFile below opens.
		File file = new File(path + ".part");
		file.renameTo(new File(path));

		fragment.downloadTasks.remove(downloadKey);

		if (autoPlay) {
			AyaItem ayaItem = fragment.arabicAyas.get(fragment.suraPos).get(fragment.ayaPos);
			fragment.playAya(ayaItem, fragment.ayaPos, fragment.suraPos, chainNext, false, keepFile);
		} else {
			if (fragment.currentAudioPath.equals(downloadKey)) {
				QuranActivity.downloadProgress.setVisibility(View.INVISIBLE);
				if (keepFile) {
					fragment.downloader.onAudioReady("download", path);
				} else {
					fragment.playFile(path, false);
				}
			}
			if (chainNext) {
				fragment.playNextAya();
			}
		}
	}
	
	@Override
	public void onCancel(String key, String path) {
		fragment.downloadTasks.remove(downloadKey);

		if (fragment.currentAudioPath.equals(downloadKey))
			QuranActivity.downloadProgress.setVisibility(View.INVISIBLE);

		if (keepFile) {
			fragment.downloader.onCancel(key, path);
		}
	}
}
