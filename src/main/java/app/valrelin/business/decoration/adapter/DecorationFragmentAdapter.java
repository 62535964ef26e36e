/*
 * Serves a list of fragments to a ViewPager, one page per element in list order. The list is kept
 * by reference and not copied, so the count and the pages follow later changes to it, and a null
 * list reports zero pages.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class DecorationFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public DecorationFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    // POSITION_NONE: pages are always recreated when the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        return -2;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
