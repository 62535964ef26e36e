/*
 * Fills the bottom holder's single parent field from the inflated row and clears it again. bind
 * runs through ButterKnife.bind in the holder constructor, and unbind drops the view reference.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CouponSecondAdapter$CouponStyleOneBottomViewHolder$$ViewBinder<T extends CouponSecondAdapter.CouponStyleOneBottomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.parent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        target.parent = null;
    }
}
