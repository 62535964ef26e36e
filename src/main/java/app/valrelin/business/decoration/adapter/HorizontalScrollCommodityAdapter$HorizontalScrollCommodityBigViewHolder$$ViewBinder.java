/*
 * Connects the ten widget fields of the big commodity holder to views found by id in a source, and
 * releases them in unbind. The adapter builds this holder from one layout for both its big and
 * secondary-big view types, so that layout must supply all ten ids. bind fills the fields in a
 * fixed order and unbind sets each back to null, so the fields are valid only between the two
 * calls.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class HorizontalScrollCommodityAdapter$HorizontalScrollCommodityBigViewHolder$$ViewBinder<T extends HorizontalScrollCommodityAdapter.HorizontalScrollCommodityBigViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is missing and uses the description string to name the
     * field. castView converts the found view to the field's declared type, so a widget of the
     * wrong class in the layout fails here rather than at first use.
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
        view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.tag, "field 'tag'");
        view = finder.findRequiredView(source, R.id.commodityPicSub, "field 'commodityPicSub'");
        target.commodityPicSub = finder.castView(view, R.id.commodityPicSub, "field 'commodityPicSub'");
    }

    /**
     * Nulling every field drops the holder's references to the inflated views.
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
        target.tag = null;
        target.commodityPicSub = null;
    }
}
