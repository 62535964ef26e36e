/*
 * Wires the views of NewCustomerFeatureAnalysisActivity to its fields in the ButterKnife style.
 * bind looks up each of thirteen view IDs in the source, casts the view to the field's declared
 * type and assigns it. unbind sets the same thirteen fields back to null. Each lookup carries a
 * field description that ButterKnife puts into the error it raises when the ID is missing or the
 * view has the wrong class. Binding therefore fails at once rather than leaving a null field.
 * Adding or renaming a bound field in the activity means changing both methods here.
 */
package app.valrelin.view.customerAnalysis;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

public class NewCustomerFeatureAnalysisActivity$$ViewBinder<T extends NewCustomerFeatureAnalysisActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The ID and description are passed twice: findRequiredView uses them to report a missing
        // view, and castView uses them to report a view whose class does not match the field.
        target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
        target.mTodoBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.to_do_btn, "field 'mTodoBtn'"), R.id.to_do_btn, "field 'mTodoBtn'");
        target.mRootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_view, "field 'mRootView'"), R.id.root_view, "field 'mRootView'");
        target.mHasTagRootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.has_tag_root_view, "field 'mHasTagRootView'"), R.id.has_tag_root_view, "field 'mHasTagRootView'");
        target.mNoTagRootView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_tag_root_view, "field 'mNoTagRootView'"), R.id.no_tag_root_view, "field 'mNoTagRootView'");
        target.mHasSelectTagView = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.already_select_tag_view, "field 'mHasSelectTagView'"), R.id.already_select_tag_view, "field 'mHasSelectTagView'");
        target.mConsumePercentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.consume_percent_tv, "field 'mConsumePercentTv'"), R.id.consume_percent_tv, "field 'mConsumePercentTv'");
        target.mConsumeMoneyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.consume_money_tv, "field 'mConsumeMoneyTv'"), R.id.consume_money_tv, "field 'mConsumeMoneyTv'");
        target.mCustomerNumTipsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.customer_num_tips_tv, "field 'mCustomerNumTipsTv'"), R.id.customer_num_tips_tv, "field 'mCustomerNumTipsTv'");
        target.mAvatarListRl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.avatar_list_rl, "field 'mAvatarListRl'"), R.id.avatar_list_rl, "field 'mAvatarListRl'");
        target.mHasCustomerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.has_customer_ll, "field 'mHasCustomerLl'"), R.id.has_customer_ll, "field 'mHasCustomerLl'");
        target.mNoCustomerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_customer_ll, "field 'mNoCustomerLl'"), R.id.no_customer_ll, "field 'mNoCustomerLl'");
        // clNoTagRootView is the view the activity's updateTagState toggles for the no-tag state.
        target.clNoTagRootView = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_no_tag_root_view, "field 'clNoTagRootView'"), R.id.cl_no_tag_root_view, "field 'clNoTagRootView'");
    }

    @Override
    public void unbind(T target) {
        // The activity triggers this from onDestroy through ButterKnife.unbind. After that, any
        // code that still touches these fields gets null.
        target.mTitleTv = null;
        target.mTodoBtn = null;
        target.mRootView = null;
        target.mHasTagRootView = null;
        target.mNoTagRootView = null;
        target.mHasSelectTagView = null;
        target.mConsumePercentTv = null;
        target.mConsumeMoneyTv = null;
        target.mCustomerNumTipsTv = null;
        target.mAvatarListRl = null;
        target.mHasCustomerLl = null;
        target.mNoCustomerLl = null;
        target.clNoTagRootView = null;
    }
}
