/*
 * Binds the nine widget fields of a DecorationCommodityAdapter3 VerticalListViewHolder to views in
 * its inflated row, and clears them on unbind. bind looks up each id in source through the
 * ButterKnife finder and casts the result to the field's declared type. unbind nulls every field.
 * The holder's constructor triggers bind, so the row layout must contain all nine ids, or binding
 * fails at the first missing one.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;

import butterknife.ButterKnife;

public class DecorationCommodityAdapter3$VerticalListViewHolder$$ViewBinder<T extends DecorationCommodityAdapter3.VerticalListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is missing. castView
        // converts the found view to the field's type, here ImageView.
        view = finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'");
        target.commodityPic = finder.castView(view, R.id.commodityPic, "field 'commodityPic'");
        view = finder.findRequiredView(source, R.id.earnMoney, "field 'earnMoney'");
        target.earnMoney = finder.castView(view, R.id.earnMoney, "field 'earnMoney'");
        view = finder.findRequiredView(source, R.id.earnLayout, "field 'earnLayout'");
        target.earnLayout = finder.castView(view, R.id.earnLayout, "field 'earnLayout'");
        view = finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'");
        target.sellOut = finder.castView(view, R.id.sellOut, "field 'sellOut'");
        view = finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'");
        target.commodityName = finder.castView(view, R.id.commodityName, "field 'commodityName'");
        view = finder.findRequiredView(source, R.id.commodityTag, "field 'commodityTag'");
        target.commodityTag = finder.castView(view, R.id.commodityTag, "field 'commodityTag'");
        view = finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'");
        target.commodityPrice = finder.castView(view, R.id.commodityPrice, "field 'commodityPrice'");
        // The iv_share id maps to the field ivShare; the description string names the field, not
        // the id.
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        // selectItem is cast to the TextView type declared on the holder.
        view = finder.findRequiredView(source, R.id.selectItem, "field 'selectItem'");
        target.selectItem = finder.castView(view, R.id.selectItem, "field 'selectItem'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the holder's references to the row's views.
        target.commodityPic = null;
        target.earnMoney = null;
        target.earnLayout = null;
        target.sellOut = null;
        target.commodityName = null;
        target.commodityTag = null;
        target.commodityPrice = null;
        target.ivShare = null;
        target.selectItem = null;
    }
}
