/*
 * Assigns the advert image view of a horizontal advert holder by its id, cast to ImageView, when
 * ButterKnife binds the holder, and sets that field back to null in unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class HorizontalAdvertAdapter$HorizontalAdvertViewHolder$$ViewBinder<T extends HorizontalAdvertAdapter.HorizontalAdvertViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.advertImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.advertImage, "field 'advertImage'"), R.id.advertImage, "field 'advertImage'");
    }

    @Override
    public void unbind(T target) {
        target.advertImage = null;
    }
}
