/*
 * Drives the guide's home screen: a dashboard of sales, commission, customer and ranking figures,
 * plus a left drawer with the user's avatar, name and menu entries. initView looks up the views
 * and creates the image picker once the requested permissions are granted. It then builds
 * HomePresenter and asks it for user info; showUserInfo saves the user and requests home data for
 * that user's channel, and showHomeData fills the dashboard. Changing the avatar runs
 * pickHeadImage, the picker, uploadImage, onImageUploaded, updateHeadImg and onHeadImgUpdated,
 * which reloads user info. loadingDialog is shared by the refresh and avatar flows and is reset to
 * null whenever a load finishes.
 */
package app.valrelin.new_view.home2;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.dialog.LoadingDialog;
import app.valrelin.entity.HomeDataEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.EventBean;
import app.valrelin.new_view.commission.MyCommissionActivity;
import app.valrelin.new_view.performance_rank.PerformanceRankActivity;
import app.valrelin.new_view.sale_detail.SaleDetailNewActivity;
import app.valrelin.user.UserSession;
import app.valrelin.util.AccountPrefs;
import app.valrelin.view.BindBankDialog;
import app.valrelin.view.customerDevelop.DownShareActivity;
import app.valrelin.view.profession.MyShoppingTotalPlatinumActivity;
import app.valrelin.view.settting.MySettingActivity;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.Component.picker.ImagePicker;
import com.sylarix.businessframe.Component.picker.ImagePickerDialog;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导购APP主界面-首页
 */
public class HomeFragment extends BaseFragment implements HomeContract.View2 {
    /**
     * Log tag, used when the startup permission request is denied.
     */
    public static final String TAG = "HomeFragment2";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_main, false, true);
    }

    public static final int DEFAULT_GRID_SPAN = 6;
    private BaseDialog progressHelper;
    private BindBankDialog navigationHelper;
    /**
     * Image picker bound to the host activity. It stays null until the startup permission request
     * is granted, and pickHeadImage and onActivityResult do nothing with it while it is null.
     */
    private ImagePicker shareDialog;
    /**
     * Dialog wrapping shareDialog, created on the first avatar pick and reused for every later
     * pick.
     */
    private ImagePickerDialog shareSheet;
    private String channelName;

    private TextView titleText;
    private TextView monthFeeTitleText;
    private TextView monthFeeText;
    private TextView todayFeeText;
    private TextView commissionTipsText;
    private TextView monthCommissionText;
    private TextView todayCommissionText;
    private TextView customerCountText;
    private TextView todayCustomerCountText;
    private TextView newTotalTipsText;
    private TextView guideTotalText;
    private TextView newTotalNumText;
    private TextView rankingText;
    private RelativeLayout orderListLayout;
    private TextView shopTitleText;

    private TextView drawerShopNameText;
    private TextView commentCountText;
    private TextView liveTaskText;

    private ImageView userLogoView;
    private DrawerLayout drawerLayout;
    private LinearLayout drawerMenuLayout;
    private LinearLayout leftInfoLayout;
    private LinearLayout rightInfoLayout;
    private ImageView drawerUserLogoView;
    private ImageView editInfoView;
    private TextView userNameText;
    private RelativeLayout msgLayout;
    private RelativeLayout questionsLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout settingsLayout;
    private RelativeLayout bankListLayout;

    private int pendingCount = 0;

    private int haveWX = 0;
    private int todayFeeValue;
    private int monthFeeValue;
    /**
     * Read from the saved user at startup only when login data is present, otherwise it stays 0.
     * The home data request in showUserInfo reads the channel id from UserSession again instead of
     * using this field.
     */
    private int channelId = 0;
    private int loadCount;

    private HomePresenter presenter;

    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Shared by the search-icon refresh and the avatar update flows. A null value means no dialog
     * is up; each path that ends a load dismisses the dialog and sets this back to null.
     */
    private LoadingDialog loadingDialog;
    private boolean firstLoad = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy; without this registration onEventReceived
        // receives no EventBean posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_search).setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.tv_title);
        StringUtils.setText(titleText, getActivity().getResources().getString(R.string.app_name));
        monthFeeText = (TextView) findViewById(R.id.tv_thisMonthTotalFee);
        todayFeeText = (TextView) findViewById(R.id.tv_thisTodayTotalFee);
        monthFeeTitleText = (TextView) findViewById(R.id.tv_thisMonthTotalFee_title);
        monthCommissionText = (TextView) findViewById(R.id.tv_thisMonthCommission);
        todayCommissionText = (TextView) findViewById(R.id.tv_commission_today_monty);
        commissionTipsText = (TextView) findViewById(R.id.tv_commission_month_tips);
        customerCountText = (TextView) findViewById(R.id.tv_customer_count);
        todayCustomerCountText = (TextView) findViewById(R.id.tv_customer_count_today);
        newTotalTipsText = (TextView) findViewById(R.id.tv_guide_new_total_tips);
        guideTotalText = (TextView) findViewById(R.id.tv_guide_total_num);
        newTotalNumText = (TextView) findViewById(R.id.tv_guide_new_total_num);
        rankingText = (TextView) findViewById(R.id.tv_rangking);
        userLogoView = (ImageView) findViewById(R.id.rivUserLogo);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Asks the drawer's parents not to intercept its touch events, so swipes inside the home
        // screen reach the drawer and its children.
        drawerLayout.requestDisallowInterceptTouchEvent(true);
        drawerMenuLayout = (LinearLayout) findViewById(R.id.llytMeDrawer);
        drawerUserLogoView = (ImageView) findViewById(R.id.rivMeUserLogo);
        editInfoView = (ImageView) findViewById(R.id.ivMeEditInfo);
        userNameText = (TextView) findViewById(R.id.tvMeUserName);
        msgLayout = (RelativeLayout) findViewById(R.id.rlytMeMsg);
        questionsLayout = (RelativeLayout) findViewById(R.id.rlytMeQuestions);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rlytMeFeedback);
        settingsLayout = (RelativeLayout) findViewById(R.id.rlytMeSettings);
        orderListLayout = (RelativeLayout) findViewById(R.id.rlytCustomersOderList);
        bankListLayout = (RelativeLayout) findViewById(R.id.rlytCustomersBankList);

        shopTitleText = (TextView) findViewById(R.id.main_title_shop_tv);

        drawerShopNameText = (TextView) findViewById(R.id.tvMeShopName);

        commentCountText = (TextView) findViewById(R.id.tv_total_comment_msg_count);
        liveTaskText = (TextView) findViewById(R.id.tv_total_live_task_num);

        // 获取图片的本地路径，待本地保存完成后，可直接上传图片到服务器
        PermissionManager.getInstance().requestPermissions(getActivity(), new PermissionCallback() {
            @Override
            public void onGranted(final String pictureUrl) {
                shareDialog = new ImagePicker((BaseActivity) getActivity(), "/VALRELIN");
                shareDialog.setCropEnabled(true);
                shareDialog.setCallback(new ImagePicker.Callback() {
                    @Override
                    public void onPathResult(String filePath) {
                        //直接上传图片获取服务器的图片URL
                        if (!StringUtils.isEmpty(filePath)) {
                            presenter.uploadImage(getContext(), filePath);
                        }
                    }

                    @Override
                    public void onImageResult(Bitmap bitmap) {
                    }
                });
            }

            @Override
            public void onDenied(String errorMsg) {
                LogUtils.debug(TAG, "---------onfail:" + errorMsg);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);

        // The presenter has to exist before loadUserInfo below and before any click or picker
        // callback can reach it.
        presenter = new HomePresenter(this);

        if (!StringUtils.isEmpty(AccountPrefs.getInstance().getLoginData())) {
            channelId = UserSession.getInstance().getUser().getChannelId();
        }
        // Starts the load chain: user info first, then showUserInfo requests home data.
        presenter.loadUserInfo();

        bindClickListeners();
    }

    /**
     * Attaches the shared clickListener to every tappable view. It has to run after the lookups in
     * initView, because it dereferences fields such as userLogoView and the drawer layouts
     * directly.
     */
    public void bindClickListeners() {
        findViewById(R.id.iv_search).setOnClickListener(clickListener);
        findViewById(R.id.llyt_shop_manage).setOnClickListener(clickListener);
        findViewById(R.id.llyt_write_dynamic).setOnClickListener(clickListener);

        findViewById(R.id.llyt_invite_customer).setOnClickListener(clickListener);
        findViewById(R.id.llyt_wholesale_market).setOnClickListener(clickListener);
        findViewById(R.id.llyt_my_performance).setOnClickListener(clickListener);

        findViewById(R.id.tv_ranking).setOnClickListener(clickListener);
        findViewById(R.id.ll_rangking).setOnClickListener(clickListener);
        findViewById(R.id.tv_thisMonthTotalFee_title).setOnClickListener(clickListener);
        findViewById(R.id.tv_thisMonthTotalFee).setOnClickListener(clickListener);
        findViewById(R.id.llyt_thisMonthCommission).setOnClickListener(clickListener);
        findViewById(R.id.llyt_customer_count).setOnClickListener(clickListener);

        //首页功能扩展
        findViewById(R.id.llyt_my_income).setOnClickListener(clickListener);
        findViewById(R.id.data_analysis_ll).setOnClickListener(clickListener);
        findViewById(R.id.guider_live_rl).setOnClickListener(clickListener);
        findViewById(R.id.rl_my_income).setOnClickListener(clickListener);
        findViewById(R.id.ll_guide_total).setOnClickListener(clickListener);
        userLogoView.setOnClickListener(clickListener);
        drawerUserLogoView.setOnClickListener(clickListener);
        editInfoView.setOnClickListener(clickListener);
        orderListLayout.setOnClickListener(clickListener);
        msgLayout.setOnClickListener(clickListener);
        questionsLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        settingsLayout.setOnClickListener(clickListener);
        bankListLayout.setOnClickListener(clickListener);
    }

    /**
     * Dispatches taps by view id. Most navigation cases return early when fastClickAvoider is null
     * or reports a repeated tap. The placeholder group, the avatar, the settings entry and the
     * drawer image entries skip that check.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_search:
                    // The search icon acts as a refresh. It shows the loading dialog and reloads
                    // user info, which then leads to a home data reload.
                    if (fastClickAvoider == null || fastClickAvoider.isFastClick()) {
                        return;
                    }
                    // The dialog is dismissed and set to null in showHomeData or onRequestFailed, so
                    // every refresh builds a new one.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getContext());
                    }
                    loadingDialog.show();
                    if (presenter != null)
                        presenter.loadUserInfo();
                    return;
                case R.id.llyt_shop_manage://小店管理
                    if (fastClickAvoider == null || fastClickAvoider.isFastClick()) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MicroShopActivity.class);
                    intent.putExtra("page_FROM", "page_classification");
                    startActivity(intent, false);
                    break;
                case R.id.llyt_write_dynamic://发布动态
                    if (fastClickAvoider == null || fastClickAvoider.isFastClick()) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    Intent microShopIntent = new Intent(getActivity(), MicroShopActivity.class);
                    microShopIntent.putExtra("page_FROM", "page_micro_shop");
                    startActivity(microShopIntent, false);
                    break;
                case R.id.llyt_invite_customer:
                    // The analytics event is recorded before the fast-click check, so taps that
                    // are then dropped are still counted.
                    MobclickAgent.onEvent(getActivity(), "CustomerDevelopmentEvent");//友盟统计：首页 客户发展按钮
                    if (fastClickAvoider == null || fastClickAvoider.isFastClick()) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), DownShareActivity.class).putExtra("haveWX", haveWX), false);
                    break;
                // No statements follow this label, so wholesale market falls into the group below
                // and shows the same unavailable notice.
                case R.id.llyt_wholesale_market:

                case R.id.rl_my_income:
                case R.id.data_analysis_ll:
                case R.id.guider_live_rl:
                case R.id.rlytCustomersBankList:
                case R.id.tv_thisMonthTotalFee_title:
                case R.id.rlytMeMsg:
                case R.id.rlytMeQuestions:
                case R.id.rlytMeFeedback:
                    ToastUtils.showUnavailable(getActivity());
                    break;
                case R.id.ll_rangking:
                case R.id.tv_ranking://排行
                    if (fastClickAvoider == null || fastClickAvoider.isFastClick()) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), PerformanceRankActivity.class), false);
                    break;
                case R.id.llyt_customer_count:
                    if (fastClickAvoider == null || fastClickAvoider.isFastClick()) {
                        return;
                    }
                    // The customer list is opened by broadcasting this action rather than by
                    // starting an activity; whichever receiver is registered for the action
                    // handles it.
                    getActivity().sendBroadcast(new Intent().setAction("action_main_open_customer_list"));
                    break;
                case R.id.rlytCustomersOderList:
                    // The drawer closes before the fast-click check. It therefore closes even when
                    // the navigation that follows is dropped as a repeated tap.
                    toggleDrawer();
                    // 收起侧栏后继续进入业绩明细
                case R.id.tv_thisMonthTotalFee:
                case R.id.llyt_my_performance://我的业绩
                    if (fastClickAvoider == null || fastClickAvoider.isFastClick()) {
                        return;
                    }
                    SaleDetailNewActivity.start(getActivity());
                    break;
                case R.id.llyt_thisMonthCommission://我的收入(佣金)
                case R.id.llyt_my_income:
                    if (fastClickAvoider == null || fastClickAvoider.isFastClick()) {
                        return;
                    }
                    MyCommissionActivity.start(getActivity());
                    break;
                case R.id.ll_guide_total:
                    if (fastClickAvoider == null || fastClickAvoider.isFastClick()) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), MyShoppingTotalPlatinumActivity.class), false);
                    break;

                case R.id.rivUserLogo:
                    MobclickAgent.onEvent(getActivity(), "GuiderHomeHeadPortraitImageEvent");//友盟统计：导购APP主页头像统计
                    // Opens the drawer from the left edge. Closing is done through toggleDrawer
                    // from the drawer entries.
                    drawerLayout.openDrawer(Gravity.LEFT);
                    break;

                case R.id.rlytMeSettings:
                    toggleDrawer();
                    // The drawer is closed before settings start, so it is already shut when the
                    // user returns.
                    startActivity(new Intent(getActivity(), MySettingActivity.class), false);
                    break;

                case R.id.rivMeUserLogo:
                case R.id.ivMeEditInfo:
                    // Both the drawer avatar and the edit icon start avatar replacement.
                    pickHeadImage();
                    break;
            }
        }
    };

    /**
     * Only closes the drawer menu and never opens it. It does nothing before initView has set
     * drawerLayout.
     */
    public void toggleDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerMenuLayout);
        }
    }

    /**
     * Requests the storage permissions on every call. The picker sheet opens only when they are
     * granted and shareDialog already exists; a denial is ignored without feedback.
     */
    public void pickHeadImage() {
        PermissionManager.getInstance().requestPermissions(getActivity(), new PermissionCallback() {
            @Override
            public void onGranted(String pictureUrl) {
                if (shareDialog != null) {
                    if (shareSheet == null) {
                        shareSheet = new ImagePickerDialog(getActivity(), shareDialog);
                    }
                    shareSheet.show();
                }
            }

            @Override
            public void onDenied(String errorMsg) {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // execute disposes the presenter's pending user-info and home-data subscriptions.
        if (presenter != null)
            presenter.execute();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showUserInfo(UserEntity userEntity) {
        // A null user shows a toast and closes the dialog. Home data is not requested, so the
        // chain stops here.
        if (userEntity == null) {
            FToastUtils.init().show("获取用户信息失败");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } else {
            // The user is saved first. The lines below read back from UserSession rather than from
            // userEntity, so they show whatever the session stores.
            UserSession.getInstance().saveUser(userEntity);
            ImageLoader.getInstance().displayImage(UserSession.getInstance().getUser().getHeadImg(), R.drawable.img_default_guider, userLogoView);
            ImageLoader.getInstance().displayImage(UserSession.getInstance().getUser().getHeadImg(), R.drawable.img_default_guider, drawerUserLogoView);
            userNameText.setText(UserSession.getInstance().getUser().getName());
            // The channel id becomes a string by concatenation with an empty string, for example
            // 12 becomes "12". showHomeData ends this chain.
            presenter.loadHomeData(""+UserSession.getInstance().getUser().getChannelId());
        }
    }

    @Override
    public void showHomeData(HomeDataEntity data) {
        // Loading indicators are cleared before the null check, so an empty response still ends
        // the spinner and closes the dialog.
        stopLoading();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (data == null) {
            return;
        }

        // Each section is filled only when the response contains it. A missing section leaves the
        // previously shown text in place.
        if (data.getHomePageDto() != null) {
            monthFeeText.setText(data.getHomePageDto().getMonthPerformance());
            todayFeeText.setText("(今日" + data.getHomePageDto().getTodayPerformance() + ")");
            customerCountText.setText(data.getHomePageDto().getCusNum());
            monthCommissionText.setText(data.getHomePageDto().getMonthCommission());
            guideTotalText.setText(data.getHomePageDto().getBaiCusNum());

            String str1 = "今日+" + data.getHomePageDto().getTodayCusNum();
            SpannableString spannableString1 = new SpannableString(str1);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#d7000f"));
            // The span starts at index 2, which is the "+", and runs to the end. For example, a
            // count of 5 gives "今日+5" of length 4, and only "+5" is colored.
            spannableString1.setSpan(span, 2, str1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            todayCustomerCountText.setText(spannableString1);

            String str2 = "今日+" + data.getHomePageDto().getTodayBaiCusNum();
            SpannableString spannableString2 = new SpannableString(str2);
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#d7000f"));
            spannableString2.setSpan(span2, 2, str2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            newTotalNumText.setText(spannableString2);

            String str3 = "今日+" + data.getHomePageDto().getTodayCommission();
            SpannableString spannableString3 = new SpannableString(str3);
            ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#d7000f"));
            spannableString3.setSpan(span3, 2, str3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            todayCommissionText.setText(spannableString3);
        }
        if (data.getMyGetPerformance() != null) {
            // The rank is shown only for positive performance. For example, performance 1500 with
            // ranking 3 shows "3", while performance 0 shows "暂无" whatever the ranking is.
            rankingText.setText((data.getMyGetPerformance().getPerformance() > 0 ? data.getMyGetPerformance().getRanking() + "" : "暂无"));
        }
    }

    @Override
    public void onImageUploaded(String imgUrl) {
        // Second step of the avatar flow: the uploaded image's URL is sent to the server as the
        // new head image.
        presenter.updateHeadImg(imgUrl);
    }

    @Override
    public void onHeadImgUpdated() {
        // The dialog stays up until the reloaded home data arrives or an error reaches onRequestFailed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
        // Reloading user info makes showUserInfo display the new head image in both avatar views
        // and refresh the home data.
        presenter.loadUserInfo();
    }

    @Override
    public void onRequestFailed(String code, String message) {
        // Only closes the dialog. The presenter's load methods already show the message as a
        // toast, so the code and message are not displayed here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Delivered on the main thread so the handler can touch views. Event type 0 calls onResume
     * directly to rerun the fragment's resume logic; any other type is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(EventBean eventBean) {
        LogUtils.warn("eventType == " + eventBean.getEventType());
        switch (eventBean.getEventType()) {
            case 0:
                onResume();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                // Every result, whatever its request code, is forwarded to the picker. Nothing
                // happens while shareDialog is null, that is, when the startup permissions were
                // denied.
                if (shareDialog != null) {
                    shareDialog.handleActivityResult(data, requestCode, resultCode);
                }
                break;
        }
    }
}
