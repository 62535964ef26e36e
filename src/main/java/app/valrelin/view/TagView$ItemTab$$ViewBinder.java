/*
 * ButterKnife binder for TagView.ItemTab. bind finds the required R.id.tag view in source, casts
 * it to TextView and stores it in the tag field; unbind clears that field.
 */
package app.valrelin.view;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class TagView$ItemTab$$ViewBinder<T extends TagView.ItemTab> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag, "field 'tag'"), R.id.tag, "field 'tag'");
    }

    @Override
    public void unbind(T target) {
        target.tag = null;
    }
}
