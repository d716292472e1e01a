package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.view.View;

import ir.garvalix.bayan.Activities.QuranActivity;

/**
 * Jumps to the selected aya by copying its numbers into the fragment, then expands the panel.
 */
final class QuranPageFragment$12$4 implements View.OnClickListener {
	
	final Dialog dialog;
	final QuranPageFragment$12 owner;
	
	QuranPageFragment$12$4(QuranPageFragment$12 owner, Dialog dialog) {
		this.dialog = dialog;
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		// All four values come from the same selectedSura and selectedAya entry.
		QuranActivity.currentJuz = owner.fragment.arabicAyas
				.get(owner.fragment.selectedSura).get(owner.fragment.selectedAya).hizbNumber;
		owner.fragment.aya = owner.fragment.arabicAyas.get(owner.fragment.selectedSura)
				.get(owner.fragment.selectedAya).ayaNumber;
		owner.fragment.sura = owner.fragment.arabicAyas.get(owner.fragment.selectedSura)
				.get(owner.fragment.selectedAya).suraNumber;
		owner.fragment.page = owner.fragment.arabicAyas.get(owner.fragment.selectedSura)
				.get(owner.fragment.selectedAya).pageNumber;

		QuranActivity.expandPanel();

		dialog.dismiss();
	}
}
