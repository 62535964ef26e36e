/*
 * Binds and unbinds the single ConstraintLayout field of a MiddleMoreViewHolder. bind finds
 * commodityMiddleMore in the source by id, casts it and assigns it to the holder, and unbind sets
 * the field back to null.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class SeeMoreAdapter$MiddleMoreViewHolder$$ViewBinder<T extends SeeMoreAdapter.MiddleMoreViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.commodityMiddleMore = (ConstraintLayout) finder.castView((View) finder
				.findRequiredView(source, R.id.commodityMiddleMore, "field 'commodityMiddleMore'"),
				R.id.commodityMiddleMore, "field 'commodityMiddleMore'");
	}

	@Override
	public void unbind(T target) {
		target.commodityMiddleMore = null;
	}

}
