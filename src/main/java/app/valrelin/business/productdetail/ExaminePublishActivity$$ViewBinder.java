/*
 * ButterKnife binder for the review picture viewer. bind fetches five required views by id, casts
 * each to its field type and stores it on target. It then puts a debounced listener on the close
 * icon that calls target.OnClick. The close icon has no field, so unbind only nulls the five
 * stored views and the listener stays attached.
 */
package app.valrelin.business.productdetail;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.productdetail.widget.HackyViewPager;
import app.valrelin.business.productdetail.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExaminePublishActivity$$ViewBinder<T extends ExaminePublishActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted field in its message if the layout lacks the
        // id or supplies a view of another type.
        target.mViewPager = (HackyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_activity_examine_publish_viewpager, "field 'mViewPager'"), R.id.vp_activity_examine_publish_viewpager, "field 'mViewPager'");
        target.tv_activity_examine_publish_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_examine_publish_title, "field 'tv_activity_examine_publish_title'"), R.id.tv_activity_examine_publish_title, "field 'tv_activity_examine_publish_title'");
        target.tv_activity_examine_publish_context = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_examine_publish_context, "field 'tv_activity_examine_publish_context'"), R.id.tv_activity_examine_publish_context, "field 'tv_activity_examine_publish_context'");
        target.tvReply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_examine_publish_reply, "field 'tvReply'"), R.id.tv_activity_examine_publish_reply, "field 'tvReply'");
        target.rt_activity_examine_publish_shop = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rt_activity_examine_publish_shop, "field 'rt_activity_examine_publish_shop'"), R.id.rt_activity_examine_publish_shop, "field 'rt_activity_examine_publish_shop'");

        // Bound for its click only: the view is neither cast nor kept. The debounced listener
        // stops a second tap made before the first is handled from calling OnClick again.
        view = (View) finder.findRequiredView(source, R.id.iv_activity_examine_publish_close, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.tv_activity_examine_publish_title = null;
        target.tv_activity_examine_publish_context = null;
        target.tvReply = null;
        target.rt_activity_examine_publish_shop = null;
    }
}
