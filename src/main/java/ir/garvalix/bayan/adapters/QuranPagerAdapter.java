/*
 * Supplies one QuranPageFragment per pager position, built from four parallel lists indexed by
 * that position. Instantiated fragments are kept in a SparseArray so getFragment can return the
 * live fragment for a position. destroyItem removes both the fragment and its entry. The page
 * count is the size of ayaIds, so the other three lists must be at least that long.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

import ir.garvalix.bayan.reader.QuranPageFragment;

import java.util.ArrayList;

public final class QuranPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The default of 604 is overwritten by the constructor with the size of ayaIds.
	 */
	public int pageCount = 604;
	Context context;
	/**
	 * Holds a position only between instantiateItem and destroyItem; getFragment returns null for
	 * any other position.
	 */
	SparseArray<Fragment> fragments = new SparseArray<Fragment>();
	ArrayList<Integer> suraIds = new ArrayList<Integer>();
	ArrayList<Integer> ayaIds = new ArrayList<Integer>();
	ArrayList<Integer> pageIds = new ArrayList<Integer>();
	ArrayList<Boolean> flags = new ArrayList<Boolean>();

	public QuranPagerAdapter(final Context context, final FragmentManager fm,
			final ArrayList<Integer> pageIds,
			final ArrayList<Integer> suraIds,
			final ArrayList<Integer> ayaIds,
			final ArrayList<Boolean> addShowHintFlag) {
		super(fm);
		this.context = context;
		this.pageIds = pageIds;
		this.suraIds = suraIds;
		this.ayaIds = ayaIds;
		this.flags = addShowHintFlag;
		pageCount = ayaIds.size();
	}

	@Override
	public final Fragment getItem(final int page) {
		// Arguments go in the order page, aya, sura, flag, which differs from the constructor's
		// order of page, sura, aya. Position 0 uses element 0 of each list.
		return QuranPageFragment.newInstance(context,
				pageIds.get(page),
				ayaIds.get(page),
				suraIds.get(page),
				flags.get(page));
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {
		// The base class either reuses the fragment already attached for this position or calls
		// getItem; either way it is recorded.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object) {
		try {
			// The fragment is removed in its own transaction, and the map entry is dropped before
			// commit, so getFragment stops returning it at once. Failures are printed.
			FragmentTransaction fragmentTransaction = ((Fragment) object).getFragmentManager()
					.beginTransaction();
			fragmentTransaction.remove((Fragment) object);
			fragments.remove(position);
			fragmentTransaction.commit();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final Fragment getFragment(final int position) {
		return fragments.get(position);
	}

	@Override
	public final int getCount() {
		return pageCount;
	}
}
