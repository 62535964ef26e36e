/*
 * Fills the thirteen view fields of a staggered-grid row holder from its inflated layout, and
 * clears them again. When the holder's constructor calls ButterKnife.bind, bind looks up each id
 * in source, casts the view to the field's declared type and assigns it. As a result, the
 * adapter's first bind already finds every field set. unbind nulls the same fields in the same
 * order.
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

public class DecorationCommodityAdapter$StaggeredGridViewHolder$$ViewBinder<T extends DecorationCommodityAdapter.StaggeredGridViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for each lookup; a view is cast and stored before the next id is searched.
        View view;
        // findRequiredView throws when the layout lacks the id, and the description string names
        // the field in that error. The stagger layout must therefore contain every id listed here.
        view = finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'");
        // On each bind the adapter replaces this picture's layout params with a square sized from
        // the grid's lane count.
        target.commodityPic = finder.castView(view, R.id.commodityPic, "field 'commodityPic'");
        view = finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'");
        target.commodityName = finder.castView(view, R.id.commodityName, "field 'commodityName'");
        view = finder.findRequiredView(source, R.id.commodityTag, "field 'commodityTag'");
        target.commodityTag = finder.castView(view, R.id.commodityTag, "field 'commodityTag'");
        view = finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'");
        target.commodityPrice = finder.castView(view, R.id.commodityPrice, "field 'commodityPrice'");
        view = finder.findRequiredView(source, R.id.addCommodityToCart, "field 'addCommodityToCart'");
        target.addCommodityToCart = finder.castView(view, R.id.addCommodityToCart, "field 'addCommodityToCart'");
        // commodityParent is where the adapter wires the row's click callback.
        view = finder.findRequiredView(source, R.id.commodityParent, "field 'commodityParent'");
        target.commodityParent = finder.castView(view, R.id.commodityParent, "field 'commodityParent'");
        view = finder.findRequiredView(source, R.id.discountTag, "field 'discountTag'");
        target.discountTag = finder.castView(view, R.id.discountTag, "field 'discountTag'");
        view = finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'");
        target.sellOut = finder.castView(view, R.id.sellOut, "field 'sellOut'");
        view = finder.findRequiredView(source, R.id.earnLayout, "field 'earnLayout'");
        target.earnLayout = finder.castView(view, R.id.earnLayout, "field 'earnLayout'");
        view = finder.findRequiredView(source, R.id.earnMoney, "field 'earnMoney'");
        target.earnMoney = finder.castView(view, R.id.earnMoney, "field 'earnMoney'");
        // togetherCount is cast to StockView, so a view of another class under this id makes
        // castView throw.
        view = finder.findRequiredView(source, R.id.togetherCount, "field 'togetherCount'");
        target.togetherCount = finder.castView(view, R.id.togetherCount, "field 'togetherCount'");
        view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.tag, "field 'tag'");
        view = finder.findRequiredView(source, R.id.commodityPicSub, "field 'commodityPicSub'");
        target.commodityPicSub = finder.castView(view, R.id.commodityPicSub, "field 'commodityPicSub'");
    }

    @Override
    public void unbind(T target) {
        // Releases the references taken in bind; it clears the same thirteen fields that bind
        // assigned.
        target.commodityPic = null;
        target.commodityName = null;
        target.commodityTag = null;
        target.commodityPrice = null;
        target.addCommodityToCart = null;
        target.commodityParent = null;
        target.discountTag = null;
        target.sellOut = null;
        target.earnLayout = null;
        target.earnMoney = null;
        target.togetherCount = null;
        target.tag = null;
        target.commodityPicSub = null;
    }
}
