/*
 * Looks up the eleven card views of a BaseOverlayPageAdapter by resource id under a given root and
 * stores them in the adapter's own fields; unbind sets them all to null. Because the target is the
 * adapter itself and not a per-page holder, each bind replaces the references that the previous
 * bind left.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class BaseOverlayPageAdapter$$ViewBinder<T extends BaseOverlayPageAdapter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup throws, quoting the field description, when the root lacks the id, and
        // castView converts the view to the field's declared type. The card layout must therefore
        // contain all eleven ids.
        target.commodityPic = finder.castView((View) finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'"), R.id.commodityPic, "field 'commodityPic'");
        target.tag = finder.castView((View) finder.findRequiredView(source, R.id.tag, "field 'tag'"), R.id.tag, "field 'tag'");
        target.commodityPicSub = finder.castView((View) finder.findRequiredView(source, R.id.commodityPicSub, "field 'commodityPicSub'"), R.id.commodityPicSub, "field 'commodityPicSub'");
        target.sellOut = finder.castView((View) finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'"), R.id.sellOut, "field 'sellOut'");
        target.earnMoney = finder.castView((View) finder.findRequiredView(source, R.id.earnMoney, "field 'earnMoney'"), R.id.earnMoney, "field 'earnMoney'");
        target.earnLayout = finder.castView((View) finder.findRequiredView(source, R.id.earnLayout, "field 'earnLayout'"), R.id.earnLayout, "field 'earnLayout'");
        // The commodityName field is looked up under the tv_product_name id, not under an id that
        // matches its name.
        target.commodityName = finder.castView((View) finder.findRequiredView(source, R.id.tv_product_name, "field 'commodityName'"), R.id.tv_product_name, "field 'commodityName'");
        target.commodityTag = finder.castView((View) finder.findRequiredView(source, R.id.commodityTag, "field 'commodityTag'"), R.id.commodityTag, "field 'commodityTag'");
        target.commodityPrice = finder.castView((View) finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'"), R.id.commodityPrice, "field 'commodityPrice'");
        target.commodityParent = finder.castView((View) finder.findRequiredView(source, R.id.commodityParent, "field 'commodityParent'"), R.id.commodityParent, "field 'commodityParent'");
        target.extraPromotionData = finder.castView((View) finder.findRequiredView(source, R.id.extraPromotionData, "field 'extraPromotionData'"), R.id.extraPromotionData, "field 'extraPromotionData'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every card view field is null, so the adapter must bind again before it
        // touches any of them.
        target.commodityPic = null;
        target.tag = null;
        target.commodityPicSub = null;
        target.sellOut = null;
        target.earnMoney = null;
        target.earnLayout = null;
        target.commodityName = null;
        target.commodityTag = null;
        target.commodityPrice = null;
        target.commodityParent = null;
        target.extraPromotionData = null;
    }
}
