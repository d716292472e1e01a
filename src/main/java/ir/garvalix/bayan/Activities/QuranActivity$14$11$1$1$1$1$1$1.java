/*
 * Download callbacks attached to a page fragment. Error and failure events post to G.handler to
 * hide the progress bar. A "download" event calls task.a() and starts playback at once. An
 * "exists" event first runs a 0 to 100 progress animation on a worker thread, whose final step
 * does the same.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.fragments.QuranPageFragment;
import ir.garvalix.bayan.listeners.AudioDownloader;

final class QuranActivity$14$11$1$1$1$1$1$1 implements AudioDownloader {
	QuranActivity$14$11$1$1$1$1$1$1(
			final QuranActivity$14$11$1$1$1$1$1 parent, QuranPageFragment fragment) {
		this.parent = parent;
		page = fragment;
	};

	@Override
	public final void onDownloadError(String s, String s1) {
		// View changes go through runnables posted to G.handler rather than being made in this
		// callback.
		G.handler
				.post(new QuranActivity$14$11$1$1$1$1$1$1$3(this));
	}

	@Override
	public final void onDownloadEvent(String s, String s1) {
		// The event name is compared with equals, so a null name throws, and any other name does
		// nothing.
		if (s.equals("download")) {
			parent.task.a();
			page.togglePlayback(false, false, false);
		} else if (s.equals("exists")) {
			QuranActivity.downloadProgress.setVisibility(0);
			QuranActivity.downloadProgress.setMax(100);
			(new Thread(
					new QuranActivity$14$11$1$1$1$1$1$1$1(this))).start();
		}
	}

	@Override
	public final void onDownloadFailed(String s, String s1) {
		G.handler
				.post(new QuranActivity$14$11$1$1$1$1$1$1$2(this));
	}

	@Override
	public final void onDownloadProgress(String s, int i) {
	}

	final QuranActivity$14$11$1$1$1$1$1 parent;
	final QuranPageFragment page;
}
