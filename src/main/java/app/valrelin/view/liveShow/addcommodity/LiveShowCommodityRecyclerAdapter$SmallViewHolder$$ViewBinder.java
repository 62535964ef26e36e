/*
 * Assigns the one picture view of a small strip cell, looked up under item_img_small, to the
 * holder's itemPic field. bind fails and names the field if the view is absent, and unbind sets
 * the field back to null.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * Binds the picture of a chosen goods in the small strip (item_liveshow_commodity_small).
 */
public class LiveShowCommodityRecyclerAdapter$SmallViewHolder$$ViewBinder<T extends LiveShowCommodityRecyclerAdapter.SmallViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.itemPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_img_small, "field 'itemPic'"), R.id.item_img_small, "field 'itemPic'");
    }

    @Override
    public void unbind(T target) {
        target.itemPic = null;
    }
}
