/*
 * Connects ChooseCardActivity to its inflated layout. bind looks up the status bar spacer and the
 * card container by id and stores them in the target's fields. It routes clicks on the back and
 * send buttons to the target's onViewClicked through debouncing listeners that filter rapid repeat
 * clicks. unbind clears the two stored fields again.
 */
package app.valrelin.new_view.send_coupons;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseCardActivity$$ViewBinder<T extends ChooseCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when an id is absent from the source, so the layout must contain
        // all four ids.
        target.statusBarView = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.rlCard = finder.castView(finder.findRequiredView(source, R.id.rl_card, "field 'rlCard'"), R.id.rl_card, "field 'rlCard'");
        View view;
        view = finder.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_send, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.statusBarView = null;
        target.rlCard = null;
    }
}
