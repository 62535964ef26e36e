/*
 * Binds the all-reviews screen's views to its activity fields for ButterKnife and wires their
 * clicks. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on target. The back icon and the five filter radio buttons also get a debounced
 * listener that forwards to target.OnClick, which tells them apart by view id. unbind only nulls
 * the nine fields, so it must follow bind, and it leaves the listeners on the views.
 */
package app.valrelin.business.productdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Generic over subclasses of the activity. It reads and writes the activity's package-private
 * fields, so it has to stay in the activity's package.
 */
public class AllPublishAssessmentCenterActivity$$ViewBinder<T extends AllPublishAssessmentCenterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field and method when the layout
        // has no view with this id, instead of returning null. The description strings only feed
        // those error messages.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'ivBack' and method 'OnClick'");
        // castView checks the found view against ImageView and fails, naming the field, if the
        // layout gives another type.
        target.ivBack = (ImageView) finder.castView(view, R.id.ibt_back, "field 'ivBack'");
        // DebouncingOnClickListener drops a click that comes in before the previous one has been
        // handled, so a double tap on back does not run OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        // The title has no click binding, so only the field is set.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");

        view = (View) finder.findRequiredView(source, R.id.tv_publish_assessment_center_good, "field 'tv_publish_assessment_center_good' and method 'OnClick'");
        target.tv_publish_assessment_center_good = (RadioButton) finder.castView(view, R.id.tv_publish_assessment_center_good, "field 'tv_publish_assessment_center_good'");
        // All five filter buttons share the same OnClick, and the chosen tab comes from v.getId(),
        // not from which listener fired.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_publish_assessment_center_medium, "field 'tv_publish_assessment_center_medium' and method 'OnClick'");
        target.tv_publish_assessment_center_medium = (RadioButton) finder.castView(view, R.id.tv_publish_assessment_center_medium, "field 'tv_publish_assessment_center_medium'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_publish_assessment_center_img, "field 'tv_publish_assessment_center_img' and method 'OnClick'");
        target.tv_publish_assessment_center_img = (RadioButton) finder.castView(view, R.id.tv_publish_assessment_center_img, "field 'tv_publish_assessment_center_img'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_publish_assessment_center_difference, "field 'tv_publish_assessment_center_difference' and method 'OnClick'");
        target.tv_publish_assessment_center_difference = (RadioButton) finder.castView(view, R.id.tv_publish_assessment_center_difference, "field 'tv_publish_assessment_center_difference'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_publish_assessment_center_all, "field 'tv_publish_assessment_center_all' and method 'OnClick'");
        target.tv_publish_assessment_center_all = (RadioButton) finder.castView(view, R.id.tv_publish_assessment_center_all, "field 'tv_publish_assessment_center_all'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        // The list and the refresh layout are bound without listeners. The activity attaches the
        // refresh listener itself later.
        target.rv_all_publish_assessment_center_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_all_publish_assessment_center_list, "field 'rv_all_publish_assessment_center_list'"), R.id.rv_all_publish_assessment_center_list, "field 'rv_all_publish_assessment_center_list'");
        target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.all_publish_assessment_center_smart_refresh_layout, "field 'mSmartRefreshLayout'"), R.id.all_publish_assessment_center_smart_refresh_layout, "field 'mSmartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, including the buttons that carry listeners. The
        // listeners stay on the views and still hold target.
        target.ivBack = null;
        target.tvTitle = null;
        target.tv_publish_assessment_center_good = null;
        target.tv_publish_assessment_center_medium = null;
        target.tv_publish_assessment_center_img = null;
        target.tv_publish_assessment_center_difference = null;
        target.tv_publish_assessment_center_all = null;
        target.rv_all_publish_assessment_center_list = null;
        target.mSmartRefreshLayout = null;
    }
}
