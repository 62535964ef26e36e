/*
 * Binds the footer's required views, R.id.loading to loading and R.id.noMoreData to
 * noMoreDataLayout, and sets both to null on unbind. A layout missing either id fails at bind
 * time.
 */
package app.valrelin.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationFooter$$ViewBinder<T extends DecorationFooter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.loading, "field 'loading'");
        view = finder.findRequiredView(source, R.id.noMoreData, "field 'noMoreDataLayout'");
        target.noMoreDataLayout = finder.castView(view, R.id.noMoreData, "field 'noMoreDataLayout'");
    }

    @Override
    public void unbind(T target) {
        target.loading = null;
        target.noMoreDataLayout = null;
    }
}
