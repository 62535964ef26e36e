/*
 * Assigns the page indicator of the index holder by its id, cast to CustomerIndicator, when
 * ButterKnife binds the holder, and sets that field back to null in unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;
import app.valrelin.widget.CustomerIndicator;

import butterknife.ButterKnife;

public class IndexAdapter$IndexViewHolder$$ViewBinder<T extends IndexAdapter.IndexViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.indexView = (CustomerIndicator) finder.castView((View) finder.findRequiredView(source, R.id.indexView, "field 'indexView'"), R.id.indexView, "field 'indexView'");
    }

    @Override
    public void unbind(T target) {
        target.indexView = null;
    }
}
