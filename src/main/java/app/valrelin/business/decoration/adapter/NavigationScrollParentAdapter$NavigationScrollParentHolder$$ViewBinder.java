/*
 * Binds the navigationGridView field of a NavigationScrollParentHolder to the required
 * NavigationGridView in the source view, casting it to that type, and clears the field on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;
import app.valrelin.widget.NavigationGridView;

import butterknife.ButterKnife;

public class NavigationScrollParentAdapter$NavigationScrollParentHolder$$ViewBinder<T extends NavigationScrollParentAdapter.NavigationScrollParentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing view or a wrong type is reported with the field's name.
        target.navigationGridView = (NavigationGridView) finder.castView((View) finder.findRequiredView(source, R.id.navigationGridView, "field 'navigationGridView'"), R.id.navigationGridView, "field 'navigationGridView'");
    }

    @Override
    public void unbind(T target) {
        target.navigationGridView = null;
    }
}
