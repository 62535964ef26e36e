/*
 * Fills the header holder's fields from the row view through ButterKnife's finder. Every id is
 * required, so a missing view fails at bind time and the message names the field. Only tvNotif
 * gets a click listener.
 */
package app.valrelin.view.liveShow;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the header row of item_relevance: the total, its panel, and the notice text that opens the
 * explanation.
 */
public class LiveShowRelevanceAdapter$HeadViewHolder$$ViewBinder<T extends LiveShowRelevanceAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.layoutMain = (View) finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'");
        target.tvMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_notif, "field 'tvNotif' and method 'onViewClicked'");
        target.tvNotif = (TextView) finder.castView(view, R.id.tv_notif, "field 'tvNotif'");
        // Debounced, so a rapid double tap calls onViewClicked only once. No view is passed,
        // because only this one view calls the method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Drops the three view references; the holder needs a new bind before its fields can be
        // used again.
        target.layoutMain = null;
        target.tvMoney = null;
        target.tvNotif = null;
    }
}
