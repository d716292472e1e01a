/*
 * Switches the highlights dialog's add-tag row from a label to a text field: it hides the label,
 * shows the field with the menu paddings and font, routes both the icon tap and the Done action to
 * add the tag, and opens the keyboard.
 */
package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.TagAdapter;

final class HintTask$1$1 implements View.OnClickListener {
	
	
	final ImageView iconView;
	final TagAdapter adapter;
	final Dialog dialog;
	final HintTask$1 owner;
	
	HintTask$1$1(HintTask$1 owner, Dialog dialog, ImageView iconView, TagAdapter adapter) {
		this.dialog = dialog;
		this.iconView = iconView;
		this.adapter = adapter;
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		AutoResizeTextView titleView = (AutoResizeTextView) dialog
				.findViewById(R.id.text);
		final EditText input = (EditText) dialog.findViewById(R.id.edittext);

		titleView.setVisibility(View.GONE);
		input.setVisibility(View.VISIBLE);
		// The bottom padding is 0, while the option buttons in HintTask use heightPadding on both
		// the top and the bottom.
		input.setPadding(owner.widthPadding, owner.heightPadding,
				owner.widthPadding, 0);
		input.setTypeface(G
				.loadFont(QuranPageFragment.context, "IRSANS.TTF"));

		// The listeners are set again on each tap of the row, so a later tap replaces them with
		// new ones bound to the same views.
		iconView.setOnClickListener(new HintTask$1$1$1(
				HintTask$1$1.this, input, titleView));
		input.setOnEditorActionListener(new HintTask$1$1$2(HintTask$1$1.this, input, titleView));
		
		input.requestFocus();
		AppUtils.showKeyboard(input);
	}
}
