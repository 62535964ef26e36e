/*
 * Binds RankFooter's tip field to the R.id.tip view and sets it back to null on unbind; the
 * required lookup fails if the id is absent.
 */
package app.valrelin.view;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class RankFooter$$ViewBinder<T extends RankFooter> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
        target.tip = (TextView) finder.castView(view, R.id.tip, "field 'tip'");
    }

    @Override
    public void unbind(T target) {
        target.tip = null;
    }
}
