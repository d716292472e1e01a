/*
 * Handles a tap on an aya row: when QuranActivity.togglePanel returns true, it plays the tapped
 * aya at the tapped position.
 */
package ir.garvalix.bayan.reader;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Activities.QuranActivity;

final class AyaItemClickListener implements AdapterView.OnItemClickListener {
	
	final QuranPageFragment fragment;
	
	AyaItemClickListener(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The aya is always read from list 0, not from suraPos, and the sura index passed is 0.
		if (QuranActivity.togglePanel())
			fragment.playAya(fragment.arabicAyas.get(0).get(position), position, 0, false, false, false);
	}
	
}
