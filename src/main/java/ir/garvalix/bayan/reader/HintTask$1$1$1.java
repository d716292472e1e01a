/*
 * Handles a tap on the add-tag icon after the input is shown: it reads the typed name and passes
 * it, with the list adapter and the input, title and icon views, to AppUtils.addTag.
 */
package ir.garvalix.bayan.reader;

import android.view.View;
import android.widget.EditText;

import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class HintTask$1$1$1 implements View.OnClickListener {
	
	final AutoResizeTextView titleView;
	final EditText input;
	final HintTask$1$1 owner;
	
	HintTask$1$1$1(HintTask$1$1 owner, EditText input, AutoResizeTextView titleView) {
		this.owner = owner;
		this.input = input;
		this.titleView = titleView;
	}
	
	@Override
	public void onClick(View view) {
		// Empty text is passed on as is, with no check here.
		String tagName = input.getText().toString();

		AppUtils.addTag(QuranPageFragment.context, tagName, owner.adapter,
				input, titleView, owner.iconView);
	}
	
}
