/*
 * Connects the nine widget fields of the normal commodity holder to views found by id in a source,
 * and clears them in unbind. The adapter creates this holder from two layouts, the plain one and
 * the spike one. Each of those layouts must therefore hold all nine ids, with view types matching
 * the fields.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class HorizontalScrollCommodityAdapter$HorizontalScrollCommodityNormalViewHolder$$ViewBinder<T extends HorizontalScrollCommodityAdapter.HorizontalScrollCommodityNormalViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, which throws when the id is absent and names the
     * field from the description string. castView then converts the view to the field type, so one
     * missing or mistyped view aborts the whole bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'");
        target.commodityPic = finder.castView(view, R.id.commodityPic, "field 'commodityPic'");
        view = finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'");
        target.commodityName = finder.castView(view, R.id.commodityName, "field 'commodityName'");
        view = finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'");
        target.commodityPrice = finder.castView(view, R.id.commodityPrice, "field 'commodityPrice'");
        view = finder.findRequiredView(source, R.id.addCommodityToCart, "field 'addCommodityToCart'");
        target.addCommodityToCart = finder.castView(view, R.id.addCommodityToCart, "field 'addCommodityToCart'");
        view = finder.findRequiredView(source, R.id.commodityParent, "field 'commodityParent'");
        target.commodityParent = finder.castView(view, R.id.commodityParent, "field 'commodityParent'");
        view = finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'");
        target.sellOut = finder.castView(view, R.id.sellOut, "field 'sellOut'");
        view = finder.findRequiredView(source, R.id.earnLayout, "field 'earnLayout'");
        target.earnLayout = finder.castView(view, R.id.earnLayout, "field 'earnLayout'");
        view = finder.findRequiredView(source, R.id.earnMoney, "field 'earnMoney'");
        target.earnMoney = finder.castView(view, R.id.earnMoney, "field 'earnMoney'");
        view = finder.findRequiredView(source, R.id.commodityPicSub, "field 'commodityPicSub'");
        target.commodityPicSub = finder.castView(view, R.id.commodityPicSub, "field 'commodityPicSub'");
    }

    /**
     * Clearing all nine fields releases the views, and any read of them afterwards sees null until
     * bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.commodityPic = null;
        target.commodityName = null;
        target.commodityPrice = null;
        target.addCommodityToCart = null;
        target.commodityParent = null;
        target.sellOut = null;
        target.earnLayout = null;
        target.earnMoney = null;
        target.commodityPicSub = null;
    }
}
