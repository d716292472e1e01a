package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.view.View;

/**
 * Repeat option. audioSource 3 is set before playAya so the completion listener follows the
 * audioSource 3 branch.
 */
final class QuranPageFragment$12$5 implements View.OnClickListener {
	
	final QuranPageFragment$12 owner;
	final Dialog dialog;
	
	QuranPageFragment$12$5(QuranPageFragment$12 owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		owner.fragment.audioSource = 3;
		QuranPageFragment.access$3000(owner.fragment);
		owner.fragment.playAya(owner.fragment.currentAya, owner.fragment.selectedAya, owner.fragment.selectedSura, false,
				true, false);
		dialog.dismiss();
	}
}
