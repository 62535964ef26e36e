/*
 * Binds the title, subTitle and all text views of the coupon title holder by id and nulls them on
 * unbind. All three lookups are required, so the title layout must define every one of these ids.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CouponSecondTitleAdapter$CouponSecondTitleViewHolder$$ViewBinder<T extends CouponSecondTitleAdapter.CouponSecondTitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.subTitle, "field 'subTitle'");
        target.subTitle = finder.castView(view, R.id.subTitle, "field 'subTitle'");
        view = finder.findRequiredView(source, R.id.all, "field 'all'");
        target.all = finder.castView(view, R.id.all, "field 'all'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the holder's view references.
        target.title = null;
        target.subTitle = null;
        target.all = null;
    }
}
