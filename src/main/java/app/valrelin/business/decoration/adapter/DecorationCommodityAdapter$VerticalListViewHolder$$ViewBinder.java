/*
 * Fills the fifteen view fields of a vertical-list row holder, and clears them again. The holder's
 * constructor calls ButterKnife.bind, which runs bind. Each id is looked up in source, and the
 * view is cast to the field's type and stored. An absent id or a view of the wrong class therefore
 * stops the holder from being built. unbind sets all fifteen fields back to null.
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

public class DecorationCommodityAdapter$VerticalListViewHolder$$ViewBinder<T extends DecorationCommodityAdapter.VerticalListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for every lookup; each view is cast and stored before the next id is searched.
        View view;
        // The adapter loads the commodity image into this view with the shared rounded-corner
        // Glide options.
        view = finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'");
        target.commodityPic = finder.castView(view, R.id.commodityPic, "field 'commodityPic'");
        view = finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'");
        target.commodityName = finder.castView(view, R.id.commodityName, "field 'commodityName'");
        // commodityTag must be a TAGFlowLayout; the adapter fills it through bindTagFlowWithLabel
        // together with commodityName.
        view = finder.findRequiredView(source, R.id.commodityTag, "field 'commodityTag'");
        target.commodityTag = finder.castView(view, R.id.commodityTag, "field 'commodityTag'");
        view = finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'");
        target.commodityPrice = finder.castView(view, R.id.commodityPrice, "field 'commodityPrice'");
        // In this layout addCommodityToCart must be a LinearLayout, since that is the field's
        // type. castView rejects anything else with an exception that quotes the description
        // string.
        view = finder.findRequiredView(source, R.id.addCommodityToCart, "field 'addCommodityToCart'");
        target.addCommodityToCart = finder.castView(view, R.id.addCommodityToCart, "field 'addCommodityToCart'");
        // commodityParent receives the row's click callback in the adapter.
        view = finder.findRequiredView(source, R.id.commodityParent, "field 'commodityParent'");
        target.commodityParent = finder.castView(view, R.id.commodityParent, "field 'commodityParent'");
        view = finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'");
        target.sellOut = finder.castView(view, R.id.sellOut, "field 'sellOut'");
        view = finder.findRequiredView(source, R.id.earnLayout, "field 'earnLayout'");
        target.earnLayout = finder.castView(view, R.id.earnLayout, "field 'earnLayout'");
        view = finder.findRequiredView(source, R.id.earnMoney, "field 'earnMoney'");
        target.earnMoney = finder.castView(view, R.id.earnMoney, "field 'earnMoney'");
        view = finder.findRequiredView(source, R.id.togetherCount, "field 'togetherCount'");
        target.togetherCount = finder.castView(view, R.id.togetherCount, "field 'togetherCount'");
        // These three ids must exist in the vertical-list layout as well as in the big-picture
        // one, because both holders require them.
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
        // Clears the fifteen fields that bind assigned, leaving the holder without view
        // references.
        target.commodityPic = null;
        target.commodityName = null;
        target.commodityTag = null;
        target.commodityPrice = null;
        target.addCommodityToCart = null;
        target.commodityParent = null;
        target.sellOut = null;
        target.earnLayout = null;
        target.earnMoney = null;
        target.togetherCount = null;
        target.goTogether = null;
        target.extraPromotionData = null;
        target.limitCount = null;
        target.tag = null;
        target.commodityPicSub = null;
    }
}
