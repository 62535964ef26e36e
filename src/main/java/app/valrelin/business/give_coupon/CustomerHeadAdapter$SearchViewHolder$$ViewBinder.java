/*
 * Binds the search row's icon, text box and outer layout by id, casting each view to its widget
 * type. unbind nulls the three fields so the holder no longer keeps the views.
 */
package app.valrelin.business.give_coupon;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CustomerHeadAdapter$SearchViewHolder$$ViewBinder<T extends CustomerHeadAdapter.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        target.search = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
        // searchParent is the layout whose maximum width the head adapter recomputes on each bind
        // of the search row.
        target.searchParent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.searchParent, "field 'searchParent'"), R.id.searchParent, "field 'searchParent'");
    }

    @Override
    public void unbind(T target) {
        target.icon = null;
        target.search = null;
        target.searchParent = null;
    }
}
