/*
 * Wires the relevance screen's title text and list to the activity's fields and sends back-button
 * taps to its click handler. bind runs when the activity binds its views, and unbind clears the
 * two fields afterwards.
 */
package app.valrelin.view.liveShow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowRelevanceActivity$$ViewBinder<T extends LiveShowRelevanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description if the id is absent from the layout,
        // so binding stops here when tv_title or relevance_recycler is missing.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
                R.id.tv_title, "field 'tvTitle'");
        target.mRelevanceRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.relevance_recycler,
                "field 'mRelevanceRecycler'"), R.id.relevance_recycler, "field 'mRelevanceRecycler'");

        ((View) finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener ignores repeat taps until the current one has been
                // handled, so one back press reaches onViewClicked once.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two view fields are cleared; the back-button listener stays attached to its
        // view.
        target.tvTitle = null;
        target.mRelevanceRecycler = null;
    }
}
