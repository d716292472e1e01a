/*
 * Lets the keyboard's Done action add the typed tag through the same AppUtils.addTag call that the
 * icon tap uses.
 */
package ir.garvalix.bayan.reader;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class HintTask$1$1$2 implements TextView.OnEditorActionListener {
	
	final HintTask$1$1 owner;
	
	final EditText input;
	final AutoResizeTextView titleView;
	HintTask$1$1$2(HintTask$1$1 owner, EditText input, AutoResizeTextView titleView) {
		this.owner = owner;
		this.input = input;
		this.titleView = titleView;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Any other action id is ignored.
		if (actionId == EditorInfo.IME_ACTION_DONE) {

			String tagName = input.getText().toString();

			AppUtils.addTag(QuranPageFragment.context, tagName, owner.adapter,
					input, titleView, owner.iconView);

		}

		// Returning false, even after adding the tag, leaves the action unconsumed, so the
		// framework still runs its default handling for it.
		return false;
	}
}
