/*
 * Binds the seven view fields of a ProdetailCommodityViewHolder, from commodityPic to parent, to
 * the views with matching ids in the source view, and clears them on unbind. bind must run before
 * any field is read, since the fields start out null.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;

import butterknife.ButterKnife;

public class ProdetailCommodityAdapter$ProdetailCommodityViewHolder$$ViewBinder<T extends ProdetailCommodityAdapter.ProdetailCommodityViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required: a missing id or a view of another type fails with a message
        // naming the field, before the later fields are set.
        target.commodityPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'"), R.id.commodityPic, "field 'commodityPic'");
        target.sellOut = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'"), R.id.sellOut, "field 'sellOut'");
        // commodityName is cast to DecorationTextView, commodityTag to TAGFlowLayout and
        // commodityPrice to PriceTagsView, so the layout must use those classes for these ids.
        target.commodityName = (DecorationTextView) finder.castView((View) finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'"), R.id.commodityName, "field 'commodityName'");
        target.commodityTag = (TAGFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.commodityTag, "field 'commodityTag'"), R.id.commodityTag, "field 'commodityTag'");
        target.commodityPrice = (PriceTagsView) finder.castView((View) finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'"), R.id.commodityPrice, "field 'commodityPrice'");
        target.addCommodityToCart = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.addCommodityToCart, "field 'addCommodityToCart'"), R.id.addCommodityToCart, "field 'addCommodityToCart'");
        // parent is the ConstraintLayout that ProdetailCommodityAdapter passes to
        // bindItemClickWithName.
        target.parent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        // All seven fields are nulled, matching the seven set in bind.
        target.commodityPic = null;
        target.sellOut = null;
        target.commodityName = null;
        target.commodityTag = null;
        target.commodityPrice = null;
        target.addCommodityToCart = null;
        target.parent = null;
    }
}
