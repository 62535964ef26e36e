/*
 * Connects SaveShareImgActivity to its layout. bind stores the QR code image and the share image
 * container found by id. Clicks on the back and share views go to onViewClicked through debouncing
 * listeners. unbind clears only the two stored fields and leaves the click listeners on the views.
 */
package app.valrelin.new_view.send_coupons;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SaveShareImgActivity$$ViewBinder<T extends SaveShareImgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_qrcode = finder.castView(finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'"), R.id.iv_qrcode, "field 'iv_qrcode'");
        target.rl_img = finder.castView(finder.findRequiredView(source, R.id.rl_img, "field 'rl_img'"), R.id.rl_img, "field 'rl_img'");
        View view;
        // The click views are looked up but not kept, yet each must still be present because
        // findRequiredView throws when an id is missing.
        view = finder.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_qrcode = null;
        target.rl_img = null;
    }
}
