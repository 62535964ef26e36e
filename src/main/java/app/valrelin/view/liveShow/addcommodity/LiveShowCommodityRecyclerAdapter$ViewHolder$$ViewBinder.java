/*
 * Connects each row view of the commodity grid to its holder: bind finds the check box, picture,
 * name and price views inside the row and stores them on the holder, and unbind clears those
 * references. bind must run before the holder reads its fields, and findRequiredView fails when an
 * id is absent from the row.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds one goods of the grid (item_liveshow_commodity): check box, picture, name and price.
 */
public class LiveShowCommodityRecyclerAdapter$ViewHolder$$ViewBinder<T extends LiveShowCommodityRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_cb_check, "field 'itemCbCheck' and method 'onViewClicked'");
        target.itemCbCheck = (CheckBox) finder.castView(view, R.id.item_cb_check, "field 'itemCbCheck'");
        // Only the check box gets a click handler; the debouncing listener drops rapid repeat taps
        // and passes one tap on to target.onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.itemPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_pic, "field 'itemPic'"), R.id.item_pic, "field 'itemPic'");
        target.itemTvCommodityName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_commodity_name, "field 'itemTvCommodityName'"), R.id.item_tv_commodity_name, "field 'itemTvCommodityName'");
        target.itemTvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_price, "field 'itemTvPrice'"), R.id.item_tv_price, "field 'itemTvPrice'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder's view fields are null until bind runs again, so code reading
        // them in between must expect null.
        target.itemCbCheck = null;
        target.itemPic = null;
        target.itemTvCommodityName = null;
        target.itemTvPrice = null;
    }
}
