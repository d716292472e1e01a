/*
 * Supplies the tour ViewPager with fragments, each a LayoutFragment that inflates one layout
 * chosen by position.
 */
package ir.garvalix.bayan.Activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.LayoutFragment;

final class TourPagerAdapter extends FragmentPagerAdapter {
    TourActivity activity;

    public TourPagerAdapter(TourActivity touractivity, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        activity = touractivity;
    }

    /**
     * Positions 0 to 2 map to the three tour layouts and position 3 maps to the download layout;
     * any other position returns null.
     */
    public final Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = LayoutFragment.newInstance(R.layout.layout_fragment_tour1);
                break;

            case 1:
                fragment = LayoutFragment.newInstance(R.layout.layout_fragment_tour2);
                break;

            case 2:
                fragment = LayoutFragment.newInstance(R.layout.layout_fragment_tour3);
                break;

            case 3:
                fragment = LayoutFragment.newInstance(R.layout.layout_fragment_download);
                break;

            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    /**
     * The pager requests as many pages as this returns, so only positions 0, 1 and 2 are asked
     * for.
     */
    public final int getCount() {
        return 3;
    }
}
