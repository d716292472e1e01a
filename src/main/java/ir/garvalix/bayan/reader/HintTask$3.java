/*
 * Shares the selected aya as plain text through the system chooser, then closes the options
 * dialog.
 */
package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ir.garvalix.bayan.G;

final class HintTask$3 implements View.OnClickListener {
	
	final Dialog dialog;
	final HintTask owner;
	
	HintTask$3(HintTask owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");
		// The message has three lines: the sura name from G.suras and the aya number, the plain
		// text, and the translation; suraNumber is 1-based, so sura 2 reads index 1.
		String message = "\u0633\u0648\u0631\u0647 \u0645\u0628\u0627\u0631\u06a9\u0647 "
				+ G.suras.get(owner.fragment.currentAya.suraNumber - 1).name
				+ " \u0622\u06cc\u0647 " + owner.fragment.currentAya.ayaNumber + ".\n";
		message += owner.fragment.currentAya.plainText + "\n";
		// The translation is found by selectedSura and selectedAya, which the long press sets
		// together with currentAya.
		message += owner.fragment.transAyas.get(owner.fragment.selectedSura).get(owner.fragment.selectedAya).translationText
				+ "\n";
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		owner.fragment.startActivity(Intent.createChooser(sendIntent,
				"\u0627\u0631\u0633\u0627\u0644 \u0628\u0647"));

		dialog.dismiss();
	}
}
