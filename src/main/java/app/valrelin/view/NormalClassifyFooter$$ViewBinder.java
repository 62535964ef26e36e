/*
 * Binds NormalClassifyFooter's two annotated fields to views in its inflated layout and sets them
 * back to null on unbind.
 */
package app.valrelin.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class NormalClassifyFooter$$ViewBinder<T extends NormalClassifyFooter> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The required lookup fails at bind time if the id is missing from the layout; the quoted
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.ll_classify_footer_loading, "field 'llLoading'");
        target.llLoading = (LinearLayout) finder.castView(view, R.id.ll_classify_footer_loading, "field 'llLoading'");
        view = finder.findRequiredView(source, R.id.tv_classify_footer_normal, "field 'tvNormal'");
        target.tvNormal = (TextView) finder.castView(view, R.id.tv_classify_footer_normal, "field 'tvNormal'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the footer's views be released after unbinding.
        target.llLoading = null;
        target.tvNormal = null;
    }
}
