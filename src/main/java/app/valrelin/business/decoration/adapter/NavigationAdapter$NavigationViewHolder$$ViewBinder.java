/*
 * Assigns the three views of a navigation holder, namely the icon image, the name text and the
 * parent layout that takes taps, by their ids when ButterKnife binds the holder, casting each to
 * its field's type. unbind sets all three fields back to null.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class NavigationAdapter$NavigationViewHolder$$ViewBinder<T extends NavigationAdapter.NavigationViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The field name given with each id labels the error that the finder reports when that view is
     * missing or has another type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
