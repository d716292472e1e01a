/*
 * Chains two list animations: when the running one ends, it refreshes the aya list adapter and
 * starts the transition animation on the list.
 */
package ir.garvalix.bayan.reader;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ir.garvalix.bayan.R;

final class ListAnimationListener implements Animation.AnimationListener {
	
	final QuranPageFragment fragment;
	
	ListAnimationListener(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Refreshing only at the end keeps the old rows in place while the first animation runs.
		fragment.listAdapter.refresh();

		Animation fadeInAnim = AnimationUtils.loadAnimation(QuranPageFragment.context,
				R.anim.transition);
		fragment.ayaList.startAnimation(fadeInAnim);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
