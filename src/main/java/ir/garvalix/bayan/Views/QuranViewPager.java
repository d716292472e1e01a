package ir.garvalix.bayan.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The reader's page pager.
 */
public class QuranViewPager extends ViewPager {

	public QuranViewPager(Context context) {
		super(context);
	}

	public QuranViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Moves to the given page with the page-turn animation, as a swipe would.
	 */
	public void switchToItem(int item) {
		setCurrentItem(item, true);
	}
}
