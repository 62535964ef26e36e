/*
 * Finds four required views of a CustomerTagActivity by resource id and assigns them, cast, to its
 * fields. unbind clears the same four fields. The activity calls ButterKnife.bind in onPreInit and
 * ButterKnife.unbind in onDestroy.
 */
package app.valrelin.view.customer;

import android.view.View;

import butterknife.ButterKnife;

public class CustomerTagActivity$$ViewBinder<T extends app.valrelin.view.customer.CustomerTagActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is missing from the
     * layout, so binding stops at the first absent id; castView converts each view to its field's
     * declared type.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, app.valrelin.R.id.tv_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, app.valrelin.R.id.tv_title, "field 'mToolbarTitle'");
        view = finder.findRequiredView(source, app.valrelin.R.id.already_select_tag_view, "field 'mHasSelectTagView'");
        target.mHasSelectTagView = finder.castView(view, app.valrelin.R.id.already_select_tag_view, "field 'mHasSelectTagView'");
        view = finder.findRequiredView(source, app.valrelin.R.id.un_select_tag_view, "field 'mNOSelectTagView'");
        target.mNOSelectTagView = finder.castView(view, app.valrelin.R.id.un_select_tag_view, "field 'mNOSelectTagView'");
        view = finder.findRequiredView(source, app.valrelin.R.id.add_tag, "field 'mAddTagTv'");
        target.mAddTagTv = finder.castView(view, app.valrelin.R.id.add_tag, "field 'mAddTagTv'");
    }

    /**
     * Drops each view reference so the activity stops holding views after unbinding.
     */
    @Override public void unbind(T target) {
        target.mToolbarTitle = null;
        target.mHasSelectTagView = null;
        target.mNOSelectTagView = null;
        target.mAddTagTv = null;
    }
}
