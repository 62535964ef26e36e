package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * Binds the pager by id. It fails at bind time if the layout lacks it, and unbind drops the
 * reference.
 */
public class StickyBottomAdapter$StickyBottomHolder$$ViewBinder<T extends StickyBottomAdapter.StickyBottomHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
    }
}
