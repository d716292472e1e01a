/*
 * Handles a page download for this fragment. Progress and errors update QuranActivity's shared
 * progress bar only while this fragment's page is the current page. Errors also swap the
 * fragment's loading views for a failure message. Completion renames the .part file to its final
 * path and renders the page.
 */
package ir.garvalix.bayan.reader;

import android.view.View;

import java.io.File;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.listeners.DownloadListener;

final class PageDownloadListener implements DownloadListener {
	
	final QuranPageFragment fragment;
	
	PageDownloadListener(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgress(String key, int progress) {
		// Downloads for pages that are not showing still report progress, so this check keeps them
		// off the single shared bar.
		if (fragment.page == QuranActivity.currentPage)
			QuranActivity.downloadProgress.setProgress(progress);
	}
	
	@Override
	public void onError(String key, String path) {
		if (fragment.page == QuranActivity.currentPage) {
			QuranActivity.downloadProgress.setVisibility(View.INVISIBLE);

			G.vibrator.vibrate(50);

			AppUtils.showShortToast(QuranPageFragment.context, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631");
		}

		// The fragment's own views change whichever page is current, since they belong to this
		// page.
		fragment.loadingBar.setVisibility(View.GONE);
		fragment.retryButton.setVisibility(View.GONE);

		fragment.statusText.setVisibility(View.VISIBLE);
		fragment.statusText.setText("\u062f\u0627\u0646\u0644\u0648\u062f \u0635\u0641\u062d\u0647 \u0634\u06a9\u0633\u062a \u062e\u0648\u0631\u062f.");
	}
	

	@Override
	public void onComplete(String key, String path) {
		File file = new File(path + ".part");
		// path + ".part" is renamed to path, so a.png.part becomes a.png before renderPage(true)
		// runs.
		file.renameTo(new File(path));

		fragment.renderPage(true);
	}
	

	@Override
	public void onCancel(String key, String path) {
		
	}
}
