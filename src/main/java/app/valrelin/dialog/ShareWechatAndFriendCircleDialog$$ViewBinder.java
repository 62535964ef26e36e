/*
 * ViewBinder for the share sheet: it stores the close button and the two share texts on the dialog
 * and routes taps on all three to onViewClicked with the tapped view, which tells them apart by
 * id.
 */
package app.valrelin.dialog;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShareWechatAndFriendCircleDialog$$ViewBinder<T extends ShareWechatAndFriendCircleDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the exception findRequiredView throws when the id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.iv_closeShareDialog, "field 'ivCloseShareDialog' and method 'onViewClicked'");
        target.ivCloseShareDialog = finder.castView(view, R.id.iv_closeShareDialog, "field 'ivCloseShareDialog'");
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_shareWechat, "field 'tvShareWechat' and method 'onViewClicked'");
        target.tvShareWechat = finder.castView(view, R.id.tv_shareWechat, "field 'tvShareWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_shareFriendCircle, "field 'tvShareFriendCircle' and method 'onViewClicked'");
        target.tvShareFriendCircle = finder.castView(view, R.id.tv_shareFriendCircle, "field 'tvShareFriendCircle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * After unbind the three fields are null, so the dialog's own code must not read them.
     */
    @Override
    public void unbind(T target) {
        target.ivCloseShareDialog = null;
        target.tvShareWechat = null;
        target.tvShareFriendCircle = null;
    }
}
