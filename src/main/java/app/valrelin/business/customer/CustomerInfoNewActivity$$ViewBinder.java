/*
 * Connects the view fields of CustomerInfoNewActivity to the views of its layout and releases them
 * again. bind receives a finder and a source and looks up each resource id with findRequiredView.
 * It casts the found view to the field's declared type with castView and stores it on the target.
 * unbind sets the same 27 fields back to null. The activity calls ButterKnife.bind in onPreInit,
 * before any bound field is read, and ButterKnife.unbind in onDestroy, so the fields hold views
 * only between those two calls.
 */
package app.valrelin.business.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.customView.InterceptLinearLayout;
import app.valrelin.view.customView.ObservableScrollView;

import butterknife.ButterKnife;

import com.sylarix.androidframe.customView.ExactlyListView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Generic over T so the same binder serves CustomerInfoNewActivity and any subclass of it. It
 * assigns the package-private fields directly, which works only because it sits in the activity's
 * package.
 */
public class CustomerInfoNewActivity$$ViewBinder<T extends CustomerInfoNewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mToolBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'"), R.id.tool_bar, "field 'mToolBar'");
        target.mToolBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tool_bar_title, "field 'mToolBarTitle'"), R.id.tool_bar_title, "field 'mToolBarTitle'");
        target.mHeadLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.customer_info_head_ll, "field 'mHeadLl'"), R.id.customer_info_head_ll, "field 'mHeadLl'");
        target.mScrollView = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
        target.mCardVoucher = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.card_voucher, "field 'mCardVoucher'"), R.id.card_voucher, "field 'mCardVoucher'");
        target.mUserAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'"), R.id.user_avatar, "field 'mUserAvatar'");
        target.mGender = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.gender, "field 'mGender'"), R.id.gender, "field 'mGender'");
        target.mUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'mUserName'"), R.id.user_name, "field 'mUserName'");
        target.mUserLevel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_level, "field 'mUserLevel'"), R.id.user_level, "field 'mUserLevel'");
        target.mCustomerInfoDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.customer_info_detail, "field 'mCustomerInfoDetail'"), R.id.customer_info_detail, "field 'mCustomerInfoDetail'");
        target.mMonthConsumption = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_consumption, "field 'mMonthConsumption'"), R.id.month_consumption, "field 'mMonthConsumption'");
        target.mTotalConsumption = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_consumption, "field 'mTotalConsumption'"), R.id.total_consumption, "field 'mTotalConsumption'");
        target.mTotalOrderNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_order_num, "field 'mTotalOrderNum'"), R.id.total_order_num, "field 'mTotalOrderNum'");
        target.mVoucherNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.voucher_num, "field 'mVoucherNum'"), R.id.voucher_num, "field 'mVoucherNum'");
        target.mIntegralNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.integral_num, "field 'mIntegralNum'"), R.id.integral_num, "field 'mIntegralNum'");
        target.mCustomerIntegral = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.customer_integral, "field 'mCustomerIntegral'"), R.id.customer_integral, "field 'mCustomerIntegral'");
        target.mLastLoginTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.last_login_time, "field 'mLastLoginTime'"), R.id.last_login_time, "field 'mLastLoginTime'");
        target.mMore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.more, "field 'mMore'"), R.id.more, "field 'mMore'");
        // Must be a TagFlowLayout from the flowlayout library, because showCustomerTags later sets
        // a TagAdapter and toggles its visibility.
        target.mTagFlowLayout = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.customer_tag_flow_layout, "field 'mTagFlowLayout'"), R.id.customer_tag_flow_layout, "field 'mTagFlowLayout'");
        target.mAddCustomerTagTips = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_customer_tag_tips, "field 'mAddCustomerTagTips'"), R.id.add_customer_tag_tips, "field 'mAddCustomerTagTips'");
        // The remark list; both showRemarks and bindCustomerInfo replace its adapter and
        // visibility after binding.
        target.mRemarkListView = (ExactlyListView) finder.castView((View) finder.findRequiredView(source, R.id.remark_info_list_view, "field 'mRemarkListView'"), R.id.remark_info_list_view, "field 'mRemarkListView'");
        target.mAddRemarkInfoTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_remark_info_tips, "field 'mAddRemarkInfoTips'"), R.id.add_remark_info_tips, "field 'mAddRemarkInfoTips'");
        target.mBlackListIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.black_list_iv, "field 'mBlackListIv'"), R.id.black_list_iv, "field 'mBlackListIv'");
        target.mToRemarkMessageRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.to_remark_message, "field 'mToRemarkMessageRl'"), R.id.to_remark_message, "field 'mToRemarkMessageRl'");
        target.mAccountBalanceLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.account_balance_ll, "field 'mAccountBalanceLl'"), R.id.account_balance_ll, "field 'mAccountBalanceLl'");
        target.mAccountBalanceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.account_balance_tv, "field 'mAccountBalanceTv'"), R.id.account_balance_tv, "field 'mAccountBalanceTv'");
        // The to_tag id is stored under the name interceptLinearLayout. The activity also
        // registers a click on this same id through findViewById to open the tag screen.
        target.interceptLinearLayout = (InterceptLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.to_tag, "field 'interceptLinearLayout'"), R.id.to_tag, "field 'interceptLinearLayout'");
    }

    /**
     * Drops the target's references to its views, so these fields stop keeping the activity's view
     * tree reachable. Afterwards every one of the 27 fields is null, so code that touches them
     * must not run once the activity has been unbound.
     */
    @Override
    public void unbind(T target) {
        target.mToolBar = null;
        target.mToolBarTitle = null;
        target.mHeadLl = null;
        target.mScrollView = null;
        target.mCardVoucher = null;
        target.mUserAvatar = null;
        target.mGender = null;
        target.mUserName = null;
        target.mUserLevel = null;
        target.mCustomerInfoDetail = null;
        target.mMonthConsumption = null;
        target.mTotalConsumption = null;
        target.mTotalOrderNum = null;
        target.mVoucherNum = null;
        target.mIntegralNum = null;
        target.mCustomerIntegral = null;
        target.mLastLoginTime = null;
        target.mMore = null;
        target.mTagFlowLayout = null;
        target.mAddCustomerTagTips = null;
        target.mRemarkListView = null;
        target.mAddRemarkInfoTips = null;
        target.mBlackListIv = null;
        target.mToRemarkMessageRl = null;
        target.mAccountBalanceLl = null;
        target.mAccountBalanceTv = null;
        target.interceptLinearLayout = null;
    }
}
