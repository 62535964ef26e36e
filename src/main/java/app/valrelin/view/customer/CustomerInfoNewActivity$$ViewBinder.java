/*
 * Connects each of the 26 view fields of CustomerInfoNewActivity to its layout id when bind runs,
 * and clears them again in unbind. Each field goes through two steps: findRequiredView locates the
 * view by id under source, and castView converts it to the field's declared type. The string
 * passed with each call names the field and goes into the error raised if the view is missing or
 * has the wrong type. The activity relies on this pairing: ButterKnife.bind in initView fills the
 * fields here, and ButterKnife.unbind in onDestroy calls unbind.
 */
package app.valrelin.view.customer;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * The type parameter is bounded by CustomerInfoNewActivity, so this binder also accepts
 * subclasses, and target exposes every field written below.
 */
public class CustomerInfoNewActivity$$ViewBinder<T extends CustomerInfoNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for all lookups, and each result is passed straight to
    // castView on the next line.
    View view;
    // findRequiredView fails with an error naming "field 'mToolBar'" when tool_bar is absent from
    // source. A layout lacking any of these ids therefore stops binding at that view, and the
    // fields after it are left unset.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    // castView casts to the field's declared type and raises an error with the same description on
    // a mismatch. The assignment compiles because the activity declares these fields without the
    // private modifier.
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'mToolBarTitle'");
    target.mToolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'mToolBarTitle'");
    view = finder.findRequiredView(source, R.id.customer_info_head_ll, "field 'mHeadLl'");
    target.mHeadLl = finder.castView(view, R.id.customer_info_head_ll, "field 'mHeadLl'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.card_voucher, "field 'mCardVoucher'");
    target.mCardVoucher = finder.castView(view, R.id.card_voucher, "field 'mCardVoucher'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");
    view = finder.findRequiredView(source, R.id.gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_level, "field 'mUserLevel'");
    target.mUserLevel = finder.castView(view, R.id.user_level, "field 'mUserLevel'");
    view = finder.findRequiredView(source, R.id.customer_info_detail, "field 'mCustomerInfoDetail'");
    target.mCustomerInfoDetail = finder.castView(view, R.id.customer_info_detail, "field 'mCustomerInfoDetail'");
    view = finder.findRequiredView(source, R.id.month_consumption, "field 'mMonthConsumption'");
    target.mMonthConsumption = finder.castView(view, R.id.month_consumption, "field 'mMonthConsumption'");
    view = finder.findRequiredView(source, R.id.total_consumption, "field 'mTotalConsumption'");
    target.mTotalConsumption = finder.castView(view, R.id.total_consumption, "field 'mTotalConsumption'");
    view = finder.findRequiredView(source, R.id.total_order_num, "field 'mTotalOrderNum'");
    target.mTotalOrderNum = finder.castView(view, R.id.total_order_num, "field 'mTotalOrderNum'");
    view = finder.findRequiredView(source, R.id.voucher_num, "field 'mVoucherNum'");
    target.mVoucherNum = finder.castView(view, R.id.voucher_num, "field 'mVoucherNum'");
    view = finder.findRequiredView(source, R.id.integral_num, "field 'mIntegralNum'");
    target.mIntegralNum = finder.castView(view, R.id.integral_num, "field 'mIntegralNum'");
    view = finder.findRequiredView(source, R.id.customer_integral, "field 'mCustomerIntegral'");
    target.mCustomerIntegral = finder.castView(view, R.id.customer_integral, "field 'mCustomerIntegral'");
    view = finder.findRequiredView(source, R.id.last_login_time, "field 'mLastLoginTime'");
    target.mLastLoginTime = finder.castView(view, R.id.last_login_time, "field 'mLastLoginTime'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    // This field and mRemarkListView must be the custom TagFlowLayout and ExactlyListView classes
    // the activity declares, or castView fails here.
    view = finder.findRequiredView(source, R.id.customer_tag_flow_layout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.customer_tag_flow_layout, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.add_customer_tag_tips, "field 'mAddCustomerTagTips'");
    target.mAddCustomerTagTips = finder.castView(view, R.id.add_customer_tag_tips, "field 'mAddCustomerTagTips'");
    view = finder.findRequiredView(source, R.id.remark_info_list_view, "field 'mRemarkListView'");
    target.mRemarkListView = finder.castView(view, R.id.remark_info_list_view, "field 'mRemarkListView'");
    view = finder.findRequiredView(source, R.id.add_remark_info_tips, "field 'mAddRemarkInfoTips'");
    target.mAddRemarkInfoTips = finder.castView(view, R.id.add_remark_info_tips, "field 'mAddRemarkInfoTips'");
    view = finder.findRequiredView(source, R.id.black_list_iv, "field 'mBlackListIv'");
    target.mBlackListIv = finder.castView(view, R.id.black_list_iv, "field 'mBlackListIv'");
    view = finder.findRequiredView(source, R.id.to_remark_message, "field 'mToRemarkMessageRl'");
    target.mToRemarkMessageRl = finder.castView(view, R.id.to_remark_message, "field 'mToRemarkMessageRl'");
    view = finder.findRequiredView(source, R.id.account_balance_ll, "field 'mAccountBalanceLl'");
    target.mAccountBalanceLl = finder.castView(view, R.id.account_balance_ll, "field 'mAccountBalanceLl'");
    view = finder.findRequiredView(source, R.id.account_balance_tv, "field 'mAccountBalanceTv'");
    target.mAccountBalanceTv = finder.castView(view, R.id.account_balance_tv, "field 'mAccountBalanceTv'");
  }

  /**
   * Sets all 26 fields to null in the same order bind filled them, so the activity keeps no view
   * references once onDestroy has called ButterKnife.unbind; any view access after that finds
   * null.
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
  }
}
