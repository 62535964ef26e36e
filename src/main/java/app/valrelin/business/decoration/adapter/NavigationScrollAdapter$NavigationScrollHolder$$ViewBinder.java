/*
 * Binds the two views of a NavigationScrollHolder, the horizontal navigationRecyclerView and the
 * navigationIndicator, from the source view. On unbind it nulls both, so the holder no longer
 * refers to them.
 */
package app.valrelin.business.decoration.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.R;
import app.valrelin.widget.NavigationIndicator;

import butterknife.ButterKnife;

public class NavigationScrollAdapter$NavigationScrollHolder$$ViewBinder<T extends NavigationScrollAdapter.NavigationScrollHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both lookups are required and each view is cast to its field type; the description
        // string names the field when a view is missing or of the wrong type.
        target.navigationRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.navigationRecyclerView, "field 'navigationRecyclerView'"), R.id.navigationRecyclerView, "field 'navigationRecyclerView'");
        target.navigationIndicator = (NavigationIndicator) finder.castView((View) finder.findRequiredView(source, R.id.navigationIndicator, "field 'navigationIndicator'"), R.id.navigationIndicator, "field 'navigationIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.navigationRecyclerView = null;
        target.navigationIndicator = null;
    }
}
