/*
 * Builds and shows the aya options dialog that a long press posts. Its tagged views are sized from
 * a unit of screen height / 18 and the saved menu paddings. Five option rows are bound to
 * HintTask$1 through HintTask$5: highlight, mark, share, jump and repeat. Each handler reads the
 * fragment's currentAya, selectedSura or selectedAya, so these must be set before this runs. The
 * highlight handler opens its own dialog, and the other four get this dialog so they can dismiss
 * it.
 */
package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;

final class HintTask implements Runnable {
	
	final QuranPageFragment fragment;
	
	HintTask(QuranPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final Dialog dialog = new Dialog(QuranPageFragment.context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ui_dialog_options);

		final ViewGroup container = (ViewGroup) dialog.findViewById(R.id.items_container);
		// A 1920 px tall screen gives size 106, so buttons are 530 by 106, splitH is 35,
		// button_split is 26 and bar is 74.
		final int size = AppSettings.getScreenHeight() / 18;
		// Both paddings default to 0 when no value is saved.
		final int widthPadding = G.prefs.getInt("menuButtonWidthPadd",
				0);
		final int heightPadding = G.prefs.getInt(
				"menuButtonHeightPadd", 0);

		AppUtils.findViewsByTag(container, "splitH", size / 3, -1, null);
		AppUtils.findViewsByTag(container, "split", -1, size / 5, null);
		AppUtils.findViewsByTag(container, "bar", -1,
				(int) (size * 0.7), null);
		AppUtils.findViewsByTag(container, "button", size * 5, size, new int[] {
				widthPadding, heightPadding, widthPadding, heightPadding });
		AppUtils.findViewsByTag(container, "button_split", size / 4, -1,
				null);

		ViewGroup tagContainer = (ViewGroup) dialog
				.findViewById(R.id.options_highlight);
		// The unit and paddings go to the highlight handler, so its dialog and tag field match
		// this menu.
		tagContainer.setOnClickListener(new HintTask$1(HintTask.this, size, widthPadding, heightPadding));

		ViewGroup markContainer = (ViewGroup) dialog
				.findViewById(R.id.options_mark);
		markContainer.setOnClickListener(new HintTask$2(HintTask.this, dialog));

		ViewGroup shareContainer = (ViewGroup) dialog
				.findViewById(R.id.options_share);
		shareContainer.setOnClickListener(new HintTask$3(HintTask.this, dialog));

		ViewGroup jumpContainer = (ViewGroup) dialog
				.findViewById(R.id.options_jump);
		jumpContainer.setOnClickListener(new HintTask$4(HintTask.this, dialog));

		ViewGroup repeatContainer = (ViewGroup) dialog
				.findViewById(R.id.options_repeat);
		repeatContainer.setOnClickListener(new HintTask$5(HintTask.this, dialog));

		dialog.show();
	}
}
