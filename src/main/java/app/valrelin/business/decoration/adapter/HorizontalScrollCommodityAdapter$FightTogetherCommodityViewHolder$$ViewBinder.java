/*
 * Wires the seven widget fields of a fight-together commodity holder to views found by id in a
 * source, and clears them again. bind must run before the holder reads any of these fields. After
 * unbind every field is null until bind runs again.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class HorizontalScrollCommodityAdapter$FightTogetherCommodityViewHolder$$ViewBinder<T extends HorizontalScrollCommodityAdapter.FightTogetherCommodityViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair looks up the id with findRequiredView, which throws when the view is absent and
     * names the field from the description string. castView then converts the view to the field's
     * declared type. So the inflated layout must contain all seven ids, with matching view
     * classes.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'");
        target.commodityPic = finder.castView(view, R.id.commodityPic, "field 'commodityPic'");
        view = finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'");
        target.sellOut = finder.castView(view, R.id.sellOut, "field 'sellOut'");
        view = finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'");
        target.commodityName = finder.castView(view, R.id.commodityName, "field 'commodityName'");
        view = finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'");
        target.commodityPrice = finder.castView(view, R.id.commodityPrice, "field 'commodityPrice'");
        view = finder.findRequiredView(source, R.id.togetherCount, "field 'togetherCount'");
        target.togetherCount = finder.castView(view, R.id.togetherCount, "field 'togetherCount'");
        view = finder.findRequiredView(source, R.id.commodityParent, "field 'commodityParent'");
        target.commodityParent = finder.castView(view, R.id.commodityParent, "field 'commodityParent'");
        view = finder.findRequiredView(source, R.id.commodityPicSub, "field 'commodityPicSub'");
        target.commodityPicSub = finder.castView(view, R.id.commodityPicSub, "field 'commodityPicSub'");
    }

    @Override
    public void unbind(T target) {
        target.commodityPic = null;
        target.sellOut = null;
        target.commodityName = null;
        target.commodityPrice = null;
        target.togetherCount = null;
        target.commodityParent = null;
        target.commodityPicSub = null;
    }
}
