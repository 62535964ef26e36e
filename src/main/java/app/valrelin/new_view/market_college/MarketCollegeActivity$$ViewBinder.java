/*
 * Binds the five annotated view fields of MarketCollegeActivity by id. Clicks on back and tv_close
 * are routed to onViewClicked through debouncing listeners, which drop rapid repeat clicks. unbind
 * nulls the fields again.
 */
package app.valrelin.new_view.market_college;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MarketCollegeActivity$$ViewBinder<T extends app.valrelin.new_view.market_college.MarketCollegeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // findRequiredView fails with the quoted field description if the layout lacks the id, so
        // every bound view must exist in the layout.
        target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
        View view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.progress_loading, "field 'mProgressBar'"), R.id.progress_loading, "field 'mProgressBar'");
        // The local view variable is reused here so that the second click listener is set on the
        // close view.
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        target.webView = null;
        target.back = null;
        target.tvTitle = null;
        target.mProgressBar = null;
        target.tvClose = null;
    }
}
