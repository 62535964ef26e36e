/*
 * Finds the WebView with id htmlView in the source view and stores it on the steps holder, failing
 * with the field description if it is absent or of another type, then clears it on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;
import android.webkit.WebView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ProdetailStepsAdapter$ProdetailStepsAdapterViewHolder$$ViewBinder<T extends ProdetailStepsAdapter.ProdetailStepsAdapterViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.htmlView, "field 'htmlView'");
        target.htmlView = (WebView) finder.castView(view, R.id.htmlView, "field 'htmlView'");
    }

    @Override
    public void unbind(T target) {
        target.htmlView = null;
    }
}
