/*
 * Runs on each global layout of the page. Once data is loaded, it starts rendering. Until the
 * handle is sized, it sets the translation panel handle's size for the current orientation and
 * calls onLayoutReady. It reads renderStarted and handleSized but never sets them, so these steps
 * repeat on later layouts until the flags change.
 */
package ir.garvalix.bayan.reader;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;

final class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final QuranPageFragment fragment;
	
	PageLayoutListener(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onGlobalLayout() {
		// Renders only after the loader has set dataLoaded. The loader renders on its own if
		// layoutDone is already true.
		if (!fragment.renderStarted && fragment.dataLoaded) {
			// startRender's result is stored in layoutDone, and the two renders are posted rather
			// than run inside the layout callback.
			fragment.layoutDone = fragment.startRender();

			G.handler.post(new PageLayoutListener$1(
					PageLayoutListener.this));
		}
		if (!fragment.handleSized) {
			if (AppUtils.isPortrait(QuranPageFragment.context)) {
				// In portrait the handle is full width and 4.5% of the screen height tall, 86 px
				// on 1920; in landscape it is 5.1% of the screen height wide, 55 px on 1080.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (AppSettings.getScreenHeight() * 0.045f));
				fragment.transPanelHandle.setLayoutParams(params);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) (AppSettings.getScreenHeight() * 0.051f),
						ViewGroup.LayoutParams.MATCH_PARENT);
				fragment.transPanelHandle.setLayoutParams(params);
			}

			fragment.onLayoutReady();
		}
	}
}
