/*
 * ViewBinder that stores the confirm, cancel and tip text views on a SureSendDialog and sends
 * cancel taps to its onClick. The confirm view gets no listener here; the dialog's
 * setSureClickListener supplies one.
 */
package app.valrelin.dialog;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SureSendDialog$$ViewBinder<T extends SureSendDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
        target.sure = finder.castView(view, R.id.sure, "field 'sure'");
        // The debounced listener keeps a quick double tap from reaching onClick twice;
        // findRequiredView fails with this description if the id is absent.
        view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onClick'");
        target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
        target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    }

    @Override
    public void unbind(T target) {
        target.sure = null;
        target.cancle = null;
        target.tip = null;
    }
}
