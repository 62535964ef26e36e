/*
 * Wires the selected-goods screen's views into the activity's fields and routes the back and
 * submit buttons to its single onViewClicked handler. bind looks up each view by id and casts it
 * to the field type, and unbind clears the four fields.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowSelectedCommodityActivity$$ViewBinder<T extends LiveShowSelectedCommodityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so all five views must exist.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
        target.ibtBack = (ImageButton) finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself through a
        // post to the main thread, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mSelectedRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.selected_recycler, "field 'mSelectedRecycler'"), R.id.selected_recycler, "field 'mSelectedRecycler'");
        target.mTvSelectedNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_selected_num, "field 'mTvSelectedNum'"), R.id.tv_selected_num, "field 'mTvSelectedNum'");
        // The submit button has no field; only its click listener is set, and unbind leaves both
        // listeners in place.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ibtBack = null;
        target.mTvTitle = null;
        target.mSelectedRecycler = null;
        target.mTvSelectedNum = null;
    }
}
