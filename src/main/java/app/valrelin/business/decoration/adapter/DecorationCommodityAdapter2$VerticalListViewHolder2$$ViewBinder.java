/*
 * Binds the six widget fields of a VerticalListViewHolder2 to views in its inflated row, and
 * clears them again. bind looks up each view id in source through the ButterKnife finder and casts
 * the result to the field's declared type. unbind drops every reference. ButterKnife.bind in the
 * holder's constructor runs bind, so the row layout passed there must contain all six ids.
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

public class DecorationCommodityAdapter2$VerticalListViewHolder2$$ViewBinder<T extends DecorationCommodityAdapter2.VerticalListViewHolder2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, with a message naming the field. castView
        // then converts the found View to the field's type, such as ImageView for commodityPic.
        view = finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'");
        target.commodityPic = finder.castView(view, R.id.commodityPic, "field 'commodityPic'");
        view = finder.findRequiredView(source, R.id.earnMoney, "field 'earnMoney'");
        target.earnMoney = finder.castView(view, R.id.earnMoney, "field 'earnMoney'");
        view = finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'");
        target.commodityName = finder.castView(view, R.id.commodityName, "field 'commodityName'");
        view = finder.findRequiredView(source, R.id.commodityTag, "field 'commodityTag'");
        target.commodityTag = finder.castView(view, R.id.commodityTag, "field 'commodityTag'");
        view = finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'");
        target.commodityPrice = finder.castView(view, R.id.commodityPrice, "field 'commodityPrice'");
        view = finder.findRequiredView(source, R.id.share, "field 'share'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the holder no longer references its row's views after
        // unbinding.
        target.commodityPic = null;
        target.earnMoney = null;
        target.commodityName = null;
        target.commodityTag = null;
        target.commodityPrice = null;
        target.share = null;
    }
}
