/*
 * Connects IMLocationChoosedTipDialog's fields to views found by id in the source and routes
 * confirm and cancel clicks to its onViewClicked. unbind nulls all four fields so the dialog no
 * longer holds the views.
 */
package app.valrelin.new_view.rongyun_im;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IMLocationChoosedTipDialog$$ViewBinder<T extends IMLocationChoosedTipDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails if the id is not in the layout, naming the quoted field
        // in the error. castView then casts the view to the field's type.
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = (TextView) finder.castView(view, R.id.confirm, "field 'confirm'");
        // Debounced listeners ignore a repeated tap that arrives before the first is processed, so
        // confirm fires once per burst of presses.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = (TextView) finder.castView(view, R.id.cancel, "field 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_chooseName, "field 'mTvChoosedName'");
        target.mTvChoosedName = (TextView) finder.castView(view, R.id.tv_chooseName, "field 'mTvChoosedName'");
    }

    @Override
    public void unbind(T target) {
        target.tvContent = null;
        target.confirm = null;
        target.cancel = null;
        target.mTvChoosedName = null;
    }
}
