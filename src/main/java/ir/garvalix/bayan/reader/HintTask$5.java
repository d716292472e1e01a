/*
 * Repeat option: sets audioSource to 3, prepares playback, plays the selected aya, then closes the
 * dialog.
 */
package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.view.View;

final class HintTask$5 implements View.OnClickListener {
	
	final HintTask owner;
	final Dialog dialog;
	
	HintTask$5(HintTask owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		owner.fragment.audioSource = 3;
		owner.fragment.preparePlayback();
		// Only the fifth flag is true here; a tap on a row passes all three flags false.
		owner.fragment.playAya(owner.fragment.currentAya, owner.fragment.selectedAya, owner.fragment.selectedSura, false,
				true, false);
		dialog.dismiss();
	}
}
