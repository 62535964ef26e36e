/*
 * Binds R.id.name to commodityName and R.id.tag to tag as required views, failing if either id is
 * absent from the layout, and sets both fields to null on unbind.
 */
package app.valrelin.view;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationTextView$$ViewBinder<T extends DecorationTextView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'commodityName'");
        target.commodityName = finder.castView(view, R.id.name, "field 'commodityName'");
        view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    }

    @Override
    public void unbind(T target) {
        target.commodityName = null;
        target.tag = null;
    }
}
