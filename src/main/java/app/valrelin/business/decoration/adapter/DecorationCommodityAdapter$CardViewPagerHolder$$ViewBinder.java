/*
 * Finds the view_pager view in the inflated card layout, casts it to the holder's OverlayViewPager
 * field and assigns it; unbind clears that single field.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;
import app.valrelin.widget.OverlayViewPager;

import butterknife.ButterKnife;

public class DecorationCommodityAdapter$CardViewPagerHolder$$ViewBinder<T extends DecorationCommodityAdapter.CardViewPagerHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // This has to succeed before onCreateViewHolder replaces the pager's scroller through
        // mViewPager.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
    }
}
