/*
 * Binds the five views of a chosen-goods row, each as a required view, and hooks the delete image
 * to the holder's onViewClicked. The delete view is found and wired first, then the picture, name,
 * count and price views.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds one chosen goods (item_liveshow_seledted_commodity); its delete button removes it.
 */
public class LiveShowCommodityRecyclerAdapter$SelectedViewHolder$$ViewBinder<T extends LiveShowCommodityRecyclerAdapter.SelectedViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_delete, "field 'itemDelete' and method 'onViewClicked'");
        target.itemDelete = (ImageView) finder.castView(view, R.id.item_delete, "field 'itemDelete'");
        // Debounced, so a quick double tap on delete calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.itemPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_pic, "field 'itemPic'"), R.id.item_pic, "field 'itemPic'");
        target.itemTvCommodityName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_commodity_name, "field 'itemTvCommodityName'"), R.id.item_tv_commodity_name, "field 'itemTvCommodityName'");
        target.itemTvNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_num, "field 'itemTvNum'"), R.id.item_tv_num, "field 'itemTvNum'");
        // The layout's price view uses the id tv_price, not an item_ prefixed id, and it is bound
        // to the itemTvPrice field.
        target.itemTvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'itemTvPrice'"), R.id.tv_price, "field 'itemTvPrice'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, including the delete button. Its click listener stays
        // on the view itself.
        target.itemDelete = null;
        target.itemPic = null;
        target.itemTvCommodityName = null;
        target.itemTvNum = null;
        target.itemTvPrice = null;
    }
}
