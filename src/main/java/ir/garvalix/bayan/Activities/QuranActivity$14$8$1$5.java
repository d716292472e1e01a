/*
 * Long-press listener on the translation-size minus control. It sets isReady and posts a
 * QuranActivity$14$8$1$5$1 runner, which keeps lowering savedTransSize until release or until the
 * value reaches 1.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class QuranActivity$14$8$1$5 implements View.OnLongClickListener {
	final QuranActivity$14$8$1 parent;

	final AutoResizeTextView sizeText;
	final FontableTextView translationText;


	QuranActivity$14$8$1$5(QuranActivity$14$8$1 parent, AutoResizeTextView sizeText, FontableTextView translationText) {
		this.parent = parent;
		this.sizeText = sizeText;
		this.translationText = translationText;
	}

	@Override
	public final boolean onLongClick(View view) {
		parent.parent.parent.quranActivity.isReady = true;
		QuranActivity.handler.post(new QuranActivity$14$8$1$5$1(this));
		// True consumes the long press, so the view's click listener does not also run.
		return true;
	}
}
