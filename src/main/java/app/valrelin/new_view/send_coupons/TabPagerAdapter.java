/*
 * Serves a pager's fragments and tab titles from two parallel lists indexed by position. The count
 * comes from titles, so fragments needs at least as many entries, or getItem throws when the pager
 * asks for a higher position.
 */
package app.valrelin.new_view.send_coupons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Taken from titles, not fragments, so the two lists must stay aligned.
        return titles.size();
    }

    //此方法用来显示tab上的名字
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
