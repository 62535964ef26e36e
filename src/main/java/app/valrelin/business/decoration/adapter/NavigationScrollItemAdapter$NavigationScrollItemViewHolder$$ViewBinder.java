/*
 * Binds the image, name and clickable parent views of a NavigationScrollItemViewHolder from its
 * source view, and on unbind sets all three fields back to null.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class NavigationScrollItemAdapter$NavigationScrollItemViewHolder$$ViewBinder<T extends NavigationScrollItemAdapter.NavigationScrollItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each view is required and cast to the field's type: ImageView for the icon, TextView for
        // the name, and LinearLayout for the container that receives the click listener. The
        // string passed in names the field when a lookup or cast fails.
        target.navigationImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.navigationImage, "field 'navigationImage'"), R.id.navigationImage, "field 'navigationImage'");
        target.navigationName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.navigationName, "field 'navigationName'"), R.id.navigationName, "field 'navigationName'");
        target.navigationParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.navigationParent, "field 'navigationParent'"), R.id.navigationParent, "field 'navigationParent'");
    }

    @Override
    public void unbind(T target) {
        target.navigationImage = null;
        target.navigationName = null;
        target.navigationParent = null;
    }
}
