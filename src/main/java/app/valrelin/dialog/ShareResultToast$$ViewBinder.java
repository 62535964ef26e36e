/*
 * ViewBinder that finds the result text view in the inflated toast layout and stores it on the
 * ShareResultToast; unbind clears the reference. findRequiredView throws with the given
 * description if the id is missing.
 */
package app.valrelin.dialog;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ShareResultToast$$ViewBinder<T extends ShareResultToast> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.resultText, "field 'resultText'");
        target.resultText = finder.castView(view, R.id.resultText, "field 'resultText'");
    }

    @Override
    public void unbind(T target) {
        target.resultText = null;
    }
}
