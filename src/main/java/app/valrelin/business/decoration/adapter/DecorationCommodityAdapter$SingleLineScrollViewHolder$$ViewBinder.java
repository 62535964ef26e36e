/*
 * Binds the holder's horizontalRecycle field to the RecyclerView found by id in source, and unbind
 * clears the field. The adapter later gives that list its layout manager and its nested adapter.
 */
package app.valrelin.business.decoration.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationCommodityAdapter$SingleLineScrollViewHolder$$ViewBinder<T extends DecorationCommodityAdapter.SingleLineScrollViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.horizontalRecycle, "field 'horizontalRecycle'");
        target.horizontalRecycle = finder.castView(view, R.id.horizontalRecycle, "field 'horizontalRecycle'");
    }

    @Override
    public void unbind(T target) {
        target.horizontalRecycle = null;
    }
}
