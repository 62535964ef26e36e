/*
 * Wires SpikeViewHolder's three fields to their views by resource id. bind looks each view up in
 * the source and casts it to the field's type, and unbind clears the same fields.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class SpikeAdapter$SpikeViewHolder$$ViewBinder<T extends SpikeAdapter.SpikeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout lacks the id, so the spike layout must contain
        // all three views.
        view = finder.findRequiredView(source, R.id.spikeTime, "field 'spikeTime'");
        target.spikeTime = finder.castView(view, R.id.spikeTime, "field 'spikeTime'");
        view = finder.findRequiredView(source, R.id.spikeNow, "field 'spikeNow'");
        target.spikeNow = finder.castView(view, R.id.spikeNow, "field 'spikeNow'");
        view = finder.findRequiredView(source, R.id.horizontalRecycle, "field 'horizontalRecycle'");
        target.horizontalRecycle = finder.castView(view, R.id.horizontalRecycle, "field 'horizontalRecycle'");
    }

    @Override
    public void unbind(T target) {
        target.spikeTime = null;
        target.spikeNow = null;
        target.horizontalRecycle = null;
    }
}
