/*
 * Binds the poster screen's layout views to the activity's fields and routes clicks on the save
 * and back buttons to the activity's onViewClick. findRequiredView fails binding with the given
 * description when an id is missing from the layout. DebouncingOnClickListener drops rapid repeat
 * clicks. unbind clears the fields again.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CouponPosterActivity$$ViewBinder<T extends CouponPosterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivShareImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_shareImg, "field 'ivShareImg'"), R.id.iv_shareImg, "field 'ivShareImg'");
        target.tvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        target.ivQrCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_qrCode, "field 'ivQrCode'"), R.id.iv_qrCode, "field 'ivQrCode'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        View view;
        // The looked-up view is kept in `view` so that one lookup both fills tvSave and receives
        // the click listener.
        target.tvSave = (TextView) finder.castView(view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClick'"), R.id.tv_save, "field 'tvSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.shotView = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_parent, "field 'shotView'"), R.id.cl_parent, "field 'shotView'");
        ((View) finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The back button gets a listener but no field, so unbind has nothing to clear for it.
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the six bound fields are nulled, so the activity holds no view references after
        // unbinding.
        target.ivShareImg = null;
        target.tvDesc = null;
        target.ivQrCode = null;
        target.tvTitle = null;
        target.tvSave = null;
        target.shotView = null;
    }
}
