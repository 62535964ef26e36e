/*
 * Connects RemarkMessageActivity's two @Bind fields, the title text and the root layout, to views
 * looked up by id. A missing view or one of the wrong type fails with the quoted field name in the
 * error. unbind nulls both fields and is run from the activity's onDestroy.
 */
package app.valrelin.view.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class RemarkMessageActivity$$ViewBinder<T extends RemarkMessageActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // tv_title
        view = (View) finder.findRequiredView(source, R.id.tv_title,
                "field 'mToolbarTitle'");
        target.mToolbarTitle = (TextView) finder.castView(view, R.id.tv_title,
                "field 'mToolbarTitle'");

        // root_view
        view = (View) finder.findRequiredView(source, R.id.root_view,
                "field 'mRootView'");
        target.mRootView = (LinearLayout) finder.castView(view,
                R.id.root_view, "field 'mRootView'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbarTitle = null;
        target.mRootView = null;
    }
}
