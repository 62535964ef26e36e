/*
 * Pager adapter that serves fragments and tab titles from two parallel lists supplied by the
 * caller. Page i shows fragments.get(i) under titles.get(i). FragmentStatePagerAdapter handles
 * creating and destroying the page fragments.
 */
package app.valrelin.new_view.commission.withdraw;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    // Returns the fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, so fragments must hold at least as many entries,
        // or getItem fails for the extra positions.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
