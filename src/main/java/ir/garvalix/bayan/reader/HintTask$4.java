/*
 * Jump option: copies the juz, aya, sura, page and hizb of the selected aya into
 * QuranActivity.currentJuz and the fragment's fields, then calls expandPanel and closes the
 * dialog.
 */
package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.view.View;

import ir.garvalix.bayan.Activities.QuranActivity;

final class HintTask$4 implements View.OnClickListener {
	
	final Dialog dialog;
	final HintTask owner;
	
	HintTask$4(HintTask owner, Dialog dialog) {
		this.dialog = dialog;
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		// All five values come from the same selectedSura and selectedAya entry.
		QuranActivity.currentJuz = owner.fragment.arabicAyas
				.get(owner.fragment.selectedSura).get(owner.fragment.selectedAya).juz;
		// selectedSura and selectedAya index arabicAyas, so they point at the same entry the long
		// press read from the list at suraPos.
		owner.fragment.aya = owner.fragment.arabicAyas.get(owner.fragment.selectedSura)
				.get(owner.fragment.selectedAya).ayaNumber;
		owner.fragment.sura = owner.fragment.arabicAyas.get(owner.fragment.selectedSura)
				.get(owner.fragment.selectedAya).suraNumber;
		owner.fragment.page = owner.fragment.arabicAyas.get(owner.fragment.selectedSura)
				.get(owner.fragment.selectedAya).page;
		owner.fragment.hizb = owner.fragment.arabicAyas.get(owner.fragment.selectedSura)
				.get(owner.fragment.selectedAya).hizb;

		QuranActivity.expandPanel();

		dialog.dismiss();
	}
}
