package ir.garvalix.bayan.reader;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.G;

final class AyaItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final QuranPageFragment fragment;
	
	AyaItemLongClickListener(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
		// A tap reads list 0, but a long press reads the list at suraPos, and selectedAya and
		// selectedSura keep both indexes for the option handlers.
		fragment.currentAya = fragment.arabicAyas.get(fragment.suraPos).get(position);
		fragment.selectedAya = position;
		fragment.selectedSura = fragment.suraPos;

		G.handler.post(fragment.hintTask);

		// Returning true consumes the long press, so the item click listener does not also fire.
		return true;
	}
	
}
