/*
 * Connects the invitation screen's layout views to the activity's fields when it binds, and clears
 * those fields when it unbinds. bind looks up each id in the source through the Finder, which
 * throws when a required view is missing, and casts the view to the field's type. For five of the
 * seven views it also attaches a debouncing click listener that forwards to target.onViewClicked,
 * so one method handles every click and branches on the view id. unbind only nulls the fields and
 * leaves the listeners on the views.
 */
package app.valrelin.view.customerDevelop;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MessageAddActivity$$ViewBinder<T extends app.valrelin.view.customerDevelop.MessageAddActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
        target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
        // The description names both the field and the method, so the error for a missing view
        // covers both bindings.
        view = finder.findRequiredView(source, R.id.img_clear_phone, "field 'imgClearPhone' and method 'onViewClicked'");
        target.imgClearPhone = finder.castView(view, R.id.img_clear_phone, "field 'imgClearPhone'");
        // DebouncingOnClickListener ignores further clicks until the reset from the previous click
        // is posted back on the main thread, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_toContact, "field 'layoutToContact' and method 'onViewClicked'");
        target.layoutToContact = finder.castView(view, R.id.layout_toContact, "field 'layoutToContact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onViewClicked'");
        target.btnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
        target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in the activity's onDestroy calls this, so the activity stops holding
        // its views after it is destroyed.
        target.editPhone = null;
        target.imgClearPhone = null;
        target.layoutToContact = null;
        target.btnSendMsg = null;
        target.ibtBack = null;
        target.tvTitle = null;
        target.tvAdd = null;
    }
}
