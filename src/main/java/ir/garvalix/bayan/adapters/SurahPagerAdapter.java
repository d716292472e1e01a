/*
 * Pages through Quran pages by building one QuranPageFragment per position from four parallel
 * lists. A position-to-fragment map holds the fragments currently instantiated so
 * getCachedFragment can return them. A fragment enters the map when it is instantiated and leaves
 * it when it is removed.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.ae;
import android.support.v4.app.y;
import android.util.SparseArray;
import android.view.ViewGroup;

import ir.garvalix.bayan.fragments.QuranPageFragment;

import java.util.ArrayList;

public final class SurahPagerAdapter extends ac
{
	/**
	 * Static, so every instance shares it; it starts at 604, each constructor overwrites it with
	 * the aya list size, and c() reports it.
	 */
	public static int pageCount = 604;
	
	SparseArray<Fragment> fragmentCache = new SparseArray<>();
	ArrayList<Integer> suras = new ArrayList<>();
	ArrayList<Integer> ayas  = new ArrayList<>();
	ArrayList<Integer> pages = new ArrayList<>();
	ArrayList<Boolean> flags = new ArrayList<>();
	
	Context context;
	boolean hint;
	
	public SurahPagerAdapter(final Context context, final y fm, final ArrayList<Integer> pages, final ArrayList<Integer> suras,
		final ArrayList<Integer> ayas, final ArrayList<Boolean> flags, final boolean hint)
	{
		super(fm);
		this.context = context;
		this.pages = pages;
		this.suras = suras;
		this.ayas  = ayas;
		this.flags = flags;
		this.hint  = hint;
		
		pageCount = ayas.size();
	}
	
	// Creates the fragment for a position
	@Override
	public final Fragment a(final int pos)
	{
		// pos must be a valid index in pages, ayas, suras and flags alike, since the page count
		// comes from ayas alone.
		return QuranPageFragment.newInstance(context, pages.get(pos), ayas.get(pos), suras.get(pos), flags.get(pos), hint);
	}
	
	// Instantiates a fragment and caches it
	@Override
	public final Object a(final ViewGroup container, final int pos)
	{
		final Fragment frag = (Fragment)super.a(container, pos);
		fragmentCache.put(pos, frag);
		return frag;
	}
	
	// Removes a fragment and drops it from the cache
	@Override
	public final void a(final int pos, final Object o)
	{
		try
		{
			final ae t = ((Fragment)o).B.a();
			t.a((Fragment)o);
			
			// Any exception is printed and swallowed; if one is thrown before this line, the
			// position stays in the cache.
			fragmentCache.remove(pos);
			t.a();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public final Fragment getCachedFragment(final int pos)
	{
		// Returns null when no fragment is cached at pos.
		return fragmentCache.get(pos);
	}
	
	// Number of pages
	@Override
	public final int c()
	{
		return pageCount;
	}
}
