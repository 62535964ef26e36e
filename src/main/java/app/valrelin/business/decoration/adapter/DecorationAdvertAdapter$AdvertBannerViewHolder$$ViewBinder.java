/*
 * Connects the banner holder's advertBanner and advertIndicator fields to the views with those
 * ids, and clears both on unbind. Each view is required, so a layout lacking either id fails when
 * it is bound.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationAdvertAdapter$AdvertBannerViewHolder$$ViewBinder<T extends DecorationAdvertAdapter.AdvertBannerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.advertBanner, "field 'advertBanner'");
        target.advertBanner = finder.castView(view, R.id.advertBanner, "field 'advertBanner'");
        view = finder.findRequiredView(source, R.id.advertIndicator, "field 'advertIndicator'");
        target.advertIndicator = finder.castView(view, R.id.advertIndicator, "field 'advertIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.advertBanner = null;
        target.advertIndicator = null;
    }
}
