/*
 * Opens the highlights dialog from the options menu. It sizes the dialog's tagged views from the
 * menu unit, reloads every tag into the fragment, and builds a TagAdapter for the current aya. It
 * also binds the add-tag row to HintTask$1$1. size and the two paddings come from HintTask, so the
 * tag field later matches the menu buttons. The title is shown only while the tags long-click
 * intro check returns false.
 */
package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.IntroFlags;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.TagAdapter;

final class HintTask$1 implements View.OnClickListener {
	
	/**
	 * Unit passed from HintTask, screen height / 18; the dialog's sizes below are multiples or
	 * fractions of it.
	 */
	final int size;
	final int heightPadding;
	final int widthPadding;
	final HintTask owner;
	
	HintTask$1(HintTask owner, int size, int widthPadding, int heightPadding) {
		this.owner = owner;
		this.size = size;
		this.widthPadding = widthPadding;
		this.heightPadding = heightPadding;
	}
	
	@Override
	public void onClick(View view) {
		final Dialog dialog = new Dialog(QuranPageFragment.context,
				R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ui_dialog_highlights);

		final ViewGroup container = (ViewGroup) dialog
				.findViewById(R.id.items_container);
		// With size 60: splitH 15, split 12, bar 42 ((int) 42.0), lsv 360 and add_tag 240 by 60.
		AppUtils.findViewsByTag(container, "splitH", size / 4, -1, null);
		AppUtils.findViewsByTag(container, "split", -1, size / 5, null);
		AppUtils.findViewsByTag(container, "bar", -1,
				(int) (size * 0.7), null);
		AppUtils.findViewsByTag(container, "lsv", size * 6, -2,
				null);
		AppUtils.findViewsByTag(container, "add_tag", size * 4, size, null);

		// allTags is replaced with a fresh list every time the dialog opens.
		owner.fragment.allTags = AppSettings.getAllTags();

		ListView lsv = (ListView) dialog.findViewById(R.id.tags);
		// Ten or more tags cap the list at 40% of the screen height, 768 px on a 1920 px screen;
		// fewer tags let the list wrap its content.
		int listHeight = owner.fragment.allTags.size() >= 10 ? (int) (AppSettings
				.getScreenHeight() * 0.4) : ViewGroup.LayoutParams.WRAP_CONTENT;

		lsv.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, listHeight));
		// Rows are screen height / 20 tall, and currentAya.index is read here, so currentAya must
		// already be set, as the long-press listener does.
		TagAdapter adapter = new TagAdapter(QuranPageFragment.context, owner.fragment.allTags,
				AppSettings.getScreenHeight() / 20, owner.fragment.currentAya.index);

		lsv.setAdapter(adapter);

		AutoResizeTextView titleView = (AutoResizeTextView) dialog
				.findViewById(R.id.title);
		if (!IntroFlags.checkTagsLongClickIntro()) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}

		final ViewGroup tagContainer = (ViewGroup) dialog
				.findViewById(R.id.add_tag_container);
		final ImageView iconView = (ImageView) dialog
				.findViewById(R.id.add_tag_ic);

		// The add-tag handler gets the same adapter the list shows, so addTag works on the visible
		// list.
		tagContainer.setOnClickListener(new HintTask$1$1(
				HintTask$1.this, dialog, iconView, adapter));

		dialog.show();
	}
}
