/*
 * Finds the tag's title TextView and its ConstraintLayout parent by id in the source view and
 * stores them on the tag holder, then clears both on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ProdetailTitleTagAdapter$ProdetailTitleTagViewHolder$$ViewBinder<T extends ProdetailTitleTagAdapter.ProdetailTitleTagViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required and fails with the quoted field description if the id is
        // missing; castView checks the view's type.
        view = (View) finder.findRequiredView(source, R.id.titleTagName, "field 'titleTagName'");
        target.titleTagName = (TextView) finder.castView(view, R.id.titleTagName, "field 'titleTagName'");
        view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = (ConstraintLayout) finder.castView(view, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the holder's view references.
        target.titleTagName = null;
        target.parent = null;
    }
}
