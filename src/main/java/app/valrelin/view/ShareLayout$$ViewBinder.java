/*
 * Binds ShareLayout's itemText field to the R.id.shareItem view and sets it back to null on
 * unbind; the quoted field name is what a missing-view error reports.
 */
package app.valrelin.view;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ShareLayout$$ViewBinder<T extends ShareLayout> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shareItem, "field 'itemText'");
        target.itemText = (TextView) finder.castView(view, R.id.shareItem, "field 'itemText'");
    }

    @Override
    public void unbind(T target) {
        target.itemText = null;
    }
}
