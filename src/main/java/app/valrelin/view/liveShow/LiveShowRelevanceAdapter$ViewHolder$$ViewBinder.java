/*
 * Assigns the five views of a goods row to the holder, each found as a required view and cast to
 * ImageView or TextView. A missing id or a view of the wrong type fails during bind, with the
 * field name in the message. No click handling is set on the row here.
 */
package app.valrelin.view.liveShow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * Binds one goods row of item_liveshow_relevance: picture, name, price, turnover and volume.
 */
public class LiveShowRelevanceAdapter$ViewHolder$$ViewBinder<T extends LiveShowRelevanceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.itemImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
        target.itemTvVolume = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_volume, "field 'itemTvVolume'"), R.id.item_tv_volume, "field 'itemTvVolume'");
        target.itemTvTurnover = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_turnover, "field 'itemTvTurnover'"), R.id.item_tv_turnover, "field 'itemTvTurnover'");
        target.itemTvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_price, "field 'itemTvPrice'"), R.id.item_tv_price, "field 'itemTvPrice'");
        target.itemTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_name, "field 'itemTvName'"), R.id.item_tv_name, "field 'itemTvName'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same five fields that bind filled, so the holder keeps no views after
        // unbinding.
        target.itemImg = null;
        target.itemTvVolume = null;
        target.itemTvTurnover = null;
        target.itemTvPrice = null;
        target.itemTvName = null;
    }
}
