/*
 * Connects StickyAnchorHolder's indicator field to the view with the indicator id on bind, failing
 * if the layout lacks it, and clears the field on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class StickyAnchorAdapter$StickyAnchorHolder$$ViewBinder<T extends StickyAnchorAdapter.StickyAnchorHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    }

    @Override
    public void unbind(T target) {
        target.indicator = null;
    }
}
