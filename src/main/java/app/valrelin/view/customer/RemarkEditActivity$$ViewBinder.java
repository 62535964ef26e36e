/*
 * Connects the @Bind fields of RemarkEditActivity to views in its layout. bind looks up each id in
 * the source, casts the view to the field's type and stores it on the target; unbind sets the same
 * five fields back to null. ButterKnife.bind(this) in onPreInit runs bind, and
 * ButterKnife.unbind(this) in onDestroy runs unbind, so the fields can be used only between those
 * calls.
 */
package app.valrelin.view.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class RemarkEditActivity$$ViewBinder<T extends RemarkEditActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and castView fails when the view has
        // another type; the quoted field name goes into the error message.
        View view;

        // tv_title
        view = (View) finder.findRequiredView(source, R.id.tv_title,
                "field 'mToolbarTitle'");
        target.mToolbarTitle = (TextView) finder.castView(view, R.id.tv_title,
                "field 'mToolbarTitle'");

        // tv_rightBtn
        view = (View) finder.findRequiredView(source, R.id.tv_rightBtn,
                "field 'mRightBtn'");
        target.mRightBtn = (TextView) finder.castView(view,
                R.id.tv_rightBtn, "field 'mRightBtn'");

        // remark
        view = (View) finder.findRequiredView(source, R.id.remark,
                "field 'mRemarkEt'");
        target.mRemarkEt = (EditText) finder.castView(view,
                R.id.remark, "field 'mRemarkEt'");

        // remark_char_num
        view = (View) finder.findRequiredView(source, R.id.remark_char_num,
                "field 'mRemarkNumTv'");
        target.mRemarkNumTv = (TextView) finder.castView(view,
                R.id.remark_char_num, "field 'mRemarkNumTv'");

        // root_view
        view = (View) finder.findRequiredView(source, R.id.root_view,
                "field 'mRootView'");
        target.mRootView = (LinearLayout) finder.castView(view,
                R.id.root_view, "field 'mRootView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the destroyed activity's views be released.
        target.mToolbarTitle = null;
        target.mRightBtn = null;
        target.mRemarkEt = null;
        target.mRemarkNumTv = null;
        target.mRootView = null;
    }
}
