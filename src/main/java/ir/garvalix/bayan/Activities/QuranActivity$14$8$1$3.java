/*
 * Long-press listener on the translation-size plus control. It sets isReady and posts a
 * QuranActivity$14$8$1$3$1 runner, and QuranActivity$14$8$1$4 stops that runner on release by
 * clearing the flag.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class QuranActivity$14$8$1$3 implements View.OnLongClickListener {
	final QuranActivity$14$8$1 parent ;

	final AutoResizeTextView sizeText;
	final FontableTextView translationText;
	QuranActivity$14$8$1$3(QuranActivity$14$8$1 parent , AutoResizeTextView sizeText , FontableTextView translationText){
		this.parent = parent ;
		this.sizeText = sizeText ;
		this.translationText = translationText ;
	}

	@Override
	public final boolean onLongClick(View view) {
		parent.parent.parent.quranActivity.isReady = true;
		QuranActivity.handler.post(new QuranActivity$14$8$1$3$1(this));
		// Consuming the long press keeps the click listener on this view from also firing.
		return true;
	}
}
