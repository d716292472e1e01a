package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import ir.garvalix.bayan.QuranApp;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;

/**
 * Builds the long-press options dialog for the selected aya: highlight, mark, share, jump and
 * repeat.
 */
final class QuranPageFragment$12 implements Runnable {
	
	final QuranPageFragment fragment;
	
	QuranPageFragment$12(QuranPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final Dialog dialog = new Dialog(QuranPageFragment.context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ui_dialog_options);

		final ViewGroup container = (ViewGroup) dialog.findViewById(R.id.items_container);
		// Everything scales from screen height / 18. For 1800 px, size 100 gives buttons 500 x
		// 100, splitH 33, split 20, bar 70 and button_split 25.
		final int size = AppSettings.getScreenHeight() / 18;
		// Both paddings default to 0 when prefs hold nothing.
		final int widthPadding = QuranApp.prefs.getInt("menuButtonWidthPadd",
				0);
		final int heightPadding = QuranApp.prefs.getInt(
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
		// The highlight listener receives size and padding so the nested dialog matches these
		// buttons. The other listeners receive the dialog so they can dismiss it.
		tagContainer.setOnClickListener(new QuranPageFragment$12$1(QuranPageFragment$12.this, size, widthPadding, heightPadding));

		ViewGroup markContainer = (ViewGroup) dialog
				.findViewById(R.id.options_mark);
		markContainer.setOnClickListener(new QuranPageFragment$12$2(QuranPageFragment$12.this, dialog));

		ViewGroup shareContainer = (ViewGroup) dialog
				.findViewById(R.id.options_share);
		shareContainer.setOnClickListener(new QuranPageFragment$12$3(QuranPageFragment$12.this, dialog));

		ViewGroup jumpContainer = (ViewGroup) dialog
				.findViewById(R.id.options_jump);
		jumpContainer.setOnClickListener(new QuranPageFragment$12$4(QuranPageFragment$12.this, dialog));

		ViewGroup repeatContainer = (ViewGroup) dialog
				.findViewById(R.id.options_repeat);
		repeatContainer.setOnClickListener(new QuranPageFragment$12$5(QuranPageFragment$12.this, dialog));

		dialog.show();
	}
}
