/*
 * Fills the view fields of a big-picture row holder from its inflated layout, and clears them
 * again. bind runs when the holder's constructor calls ButterKnife.bind. For each field it finds
 * the view by resource id in source, casts it to the field's declared type and assigns it, so
 * every field is set before the adapter first binds the row. unbind sets the same thirteen fields
 * back to null.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.StockView;
import app.valrelin.widget.SubscriptView;

import butterknife.ButterKnife;

public class DecorationCommodityAdapter$BigPicViewHolder$$ViewBinder<T extends DecorationCommodityAdapter.BigPicViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each found view is cast and stored before the
        // next id is searched.
        View view;
        // findRequiredView throws when the layout has no view with this id, and the description
        // string names the field in that error. A layout missing any of these ids therefore cannot
        // build the holder.
        view = finder.findRequiredView(source, R.id.bigPic, "field 'bigPic'");
        // castView checks the found view against the field's type, so a view of another class
        // under this id makes binding throw.
        target.bigPic = finder.castView(view, R.id.bigPic, "field 'bigPic'");
        view = finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'");
        target.commodityName = finder.castView(view, R.id.commodityName, "field 'commodityName'");
        view = finder.findRequiredView(source, R.id.commodityTag, "field 'commodityTag'");
        target.commodityTag = finder.castView(view, R.id.commodityTag, "field 'commodityTag'");
        view = finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'");
        target.commodityPrice = finder.castView(view, R.id.commodityPrice, "field 'commodityPrice'");
        view = finder.findRequiredView(source, R.id.addCommodityToCart, "field 'addCommodityToCart'");
        // In the big-picture layout this view must be a LinearLayout, the type the holder
        // declares, or castView throws.
        target.addCommodityToCart = finder.castView(view, R.id.addCommodityToCart, "field 'addCommodityToCart'");
        // This field is the view the adapter's big-picture branch wires for clicks.
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.earnLayout, "field 'earnLayout'");
        target.earnLayout = finder.castView(view, R.id.earnLayout, "field 'earnLayout'");
        view = finder.findRequiredView(source, R.id.earnMoney, "field 'earnMoney'");
        target.earnMoney = finder.castView(view, R.id.earnMoney, "field 'earnMoney'");
        view = finder.findRequiredView(source, R.id.goTogether, "field 'goTogether'");
        target.goTogether = finder.castView(view, R.id.goTogether, "field 'goTogether'");
        view = finder.findRequiredView(source, R.id.extraPromotionData, "field 'extraPromotionData'");
        target.extraPromotionData = finder.castView(view, R.id.extraPromotionData, "field 'extraPromotionData'");
        view = finder.findRequiredView(source, R.id.limitCount, "field 'limitCount'");
        target.limitCount = finder.castView(view, R.id.limitCount, "field 'limitCount'");
        view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.tag, "field 'tag'");
        view = finder.findRequiredView(source, R.id.commodityPicSub, "field 'commodityPicSub'");
        target.commodityPicSub = finder.castView(view, R.id.commodityPicSub, "field 'commodityPicSub'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind assigned, so the holder keeps no view references
        // after unbinding.
        target.bigPic = null;
        target.commodityName = null;
        target.commodityTag = null;
        target.commodityPrice = null;
        target.addCommodityToCart = null;
        target.parent = null;
        target.earnLayout = null;
        target.earnMoney = null;
        target.goTogether = null;
        target.extraPromotionData = null;
        target.limitCount = null;
        target.tag = null;
        target.commodityPicSub = null;
    }
}
