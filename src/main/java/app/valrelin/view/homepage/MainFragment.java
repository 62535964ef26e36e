/*
 * Drives the guider home screen: it fills the sales, commission, customer and ranking panels, a
 * side drawer, badge counts, a scrolling announcement strip and entry points to other screens.
 * initView binds the views, builds the dialogs and presenter, and may offer to resume an
 * interrupted live show; onResume then calls initData, which loads the home JSON from GuiderApi
 * or, offline or on failure, from LocalDatabase. Both paths end in handleHomeData, which also
 * caches fresh network responses for later offline use. onGuiderDetailLoaded sets guiderType,
 * which decides which of two figures handleHomeData puts in the large headline field. Broadcasts
 * and EventBus events re-run the same loading path.
 */
package app.valrelin.view.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.center.Navigator;
import app.valrelin.center.PreferenceHelper;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.model.cache.GoodsTagModel;
import app.valrelin.model.guider.GuiderDetailModel.OnGuiderDetailListener;
import app.valrelin.model.javabean.EventBean;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.presenter.GuiderNameHelper;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.presenter.homepage.GuiderInfoPresenter;
import app.valrelin.presenter.live.LiveShowPresenter;
import app.valrelin.view.BindBankDialog;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.MyBindBankActivity;
import app.valrelin.view.customerDevelop.DownShareActivity;
import app.valrelin.view.settting.MySettingActivity;

import com.android.volley.VolleyError;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.businessframe.customView.BaseConfirmDialog;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 首页-导购Fragment
 **/
public class MainFragment extends BaseFragment implements OnGuiderDetailListener {

    public static final String TAG = "MainFragment";
    private RelativeLayout feedbackLayout;
    private RelativeLayout settingsLayout;
    private RelativeLayout customersBankLayout;
    /**
     * Created and registered on the host activity in onAttach and unregistered in onDetach, so it
     * only receives broadcasts while the fragment is attached.
     */
    private MainReceiver receiver;//定义一个广播接收者
    private RelativeLayout customersOrderLayout;
    /**
     * Shown from updateBindStatus when it is called with 0, and dismissed from onRefresh or when
     * its bind button is pressed.
     */
    private BindBankDialog bindTaobaoDialog;
    /**
     * Set from the home JSON; 0 means not bound and 1 means bound, as the comment above the
     * assignment in handleHomeData notes.
     */
    private int isBindTaoBao;
    private int isBindBank;
    private String isAuth;
    private BaseDialog bindBankDialog;
    private LinearLayout bindBankLayout;
    private LinearLayout taobaoPaySplitLayout;
    /**
     * Set only in onGuiderDetailLoaded; until then it keeps the int default 0, so handleHomeData
     * uses its case-0 layout.
     */
    private int guiderType;
    private TextView mainTitleShopText;
    private GuiderInfoPresenter presenter;
    private BaseConfirmDialog liveResumeDialog;
    private BaseConfirmDialog liveEndDialog;
    MainActivity mainActivity;
    /**
     * Kept between loads: a response whose announcement string is empty does not reset it, so the
     * list parsed last time is shown again.
     */
    private List<AnnouncementBeen> announcements;
    /**
     * Created in initAnnouncementView and reused; showAnnouncements clears and refills this same
     * list instead of making a new one.
     */
    private ArrayList<String> announcementTexts;
    private VerticalTextview announcementView;
    private LinearLayout announcementLayout;
    private LinearLayout announcementContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_main, false, true);
    }

    /**
     * Registering here and unregistering in onDestroy keeps onEventMessage subscribed for the
     * whole lifetime of the fragment, not only while it is visible.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    AlertDialog helpDialog;

    // 初始化视图
    public void initView() {
        super.initView();
        titleText = (TextView) findViewById(R.id.tv_title);
        monthTotalFeeText = (TextView) findViewById(R.id.tv_thisMonthTotalFee);
        // Keeps the layout's original text size in pixels, so handleHomeData can restore it after
        // switching to the larger size used for big amounts.
        monthTotalFeeTextSize = monthTotalFeeText.getTextSize();
        todayTotalFeeText = (TextView) findViewById(R.id.tv_thisTodayTotalFee);
        monthTitleText = (TextView) findViewById(R.id.tv_thisMonthTotalFee_title);
        monthCommissionText = (TextView) findViewById(R.id.tv_thisMonthCommission);
        commissionTodayText = (TextView) findViewById(R.id.tv_commission_today_monty);
        commissionTipsText = (TextView) findViewById(R.id.tv_commission_month_tips);
        customerCountText = (TextView) findViewById(R.id.tv_customer_count);
        customerCountTodayText = (TextView) findViewById(R.id.tv_customer_count_today);
        guideTotalTipsText = (TextView) findViewById(R.id.tv_guide_new_total_tips);
        guideTotalNumText = (TextView) findViewById(R.id.tv_guide_total_num);
        guideNewTotalNumText = (TextView) findViewById(R.id.tv_guide_new_total_num);
        rankingText = (TextView) findViewById(R.id.tv_rangking);
        userLogoImage = (ImageView) findViewById(R.id.rivUserLogo);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Tells parent views not to intercept touch events, so the drawer gets the gestures.
        drawerLayout.requestDisallowInterceptTouchEvent(true);
        meDrawerLayout = (LinearLayout) findViewById(R.id.llytMeDrawer);
        meUserLogoImage = (ImageView) findViewById(R.id.rivMeUserLogo);
        meEditInfoImage = (ImageView) findViewById(R.id.ivMeEditInfo);
        meUserNameText = (TextView) findViewById(R.id.tvMeUserName);
        messageLayout = (RelativeLayout) findViewById(R.id.rlytMeMsg);
        questionsLayout = (RelativeLayout) findViewById(R.id.rlytMeQuestions);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rlytMeFeedback);
        settingsLayout = (RelativeLayout) findViewById(R.id.rlytMeSettings);
        customersOrderLayout = (RelativeLayout) findViewById(R.id.rlytCustomersOderList);
        customersBankLayout = (RelativeLayout) findViewById(R.id.rlytCustomersBankList);

        mainTitleShopText = (TextView) findViewById(R.id.main_title_shop_tv);
        meShopNameText = (TextView) findViewById(R.id.tvMeShopName);
        commentCountText = (TextView) findViewById(R.id.tv_total_comment_msg_count);
        liveTaskNumText = (TextView) findViewById(R.id.tv_total_live_task_num);

        // Both dialogs are built before any data arrives, because handleHomeData may call
        // updateBindStatus, which uses the bindTaobaoDialog and the layouts found inside
        // bindBankDialog.
        initBindBankDialog();
        initTaobaoDialog();

        // Asks for storage and fine-location permissions on every initView; a grant needs no
        // action, and a denial is only logged.
        PermissionManager.getInstance().requestPermissions(getActivity(), new PermissionCallback() {
            @Override
            public void onGranted(String path) {
            }

            @Override
            public void onDenied(String errMsg) {
                LogUtils.debug(TAG, "---------onfail:" + errMsg);
            }
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION);

        bindClickListeners();
        // The presenter reports back to this fragment through OnGuiderDetailListener, which is how
        // onGuiderDetailLoaded and onRefresh get called.
        presenter = new GuiderInfoPresenter(getActivity(), this);

        // Runs once per view creation, so an interrupted live show is offered again each time the
        // view is rebuilt.
        showLiveResumeDialog();

        announcementView = (VerticalTextview) findViewById(R.id.tv_thisMonthTotalFee_notice);
        announcementLayout = (LinearLayout) findViewById(R.id.tv_thisMonthTotalFee_notice_lay);

        announcementLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AnnouncementListActivity.class);
                startActivity(intent);
            }
        });

        // Must run before any showAnnouncements call, because it creates the announcementTexts
        // list that showAnnouncements clears and fills.
        initAnnouncementView();

    }

    /**
     * Called from onResume, from onActivityResult and from MainReceiver; it shows the cached user
     * info right away and then starts loading the home figures.
     */
    public void initData() {
        // 避免重复触发时多次加载数据
        if (!isLoading) {
            // The flag is set and cleared inside this one call, while loadGuiderHome only starts
            // an asynchronous request, so the request may still be running when the flag is
            // already false again.
            isLoading = true;
            refreshUserInfo();
            // guiderId must be set before loadGuiderHome, which sends it with the request.
            guiderId = AppSettings.currentGuider.getId();
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadGuiderHome();
            } else {
                // With no network the cached copy is shown first, and then the no-network toast is
                // displayed.
                loadCachedHome();
                ToastUtils.showNoNetwork(getActivity());
            }
            String remindText = PreferenceHelper.getFirstRemind(getActivity());
            // A stored value of "000000" or "0" is replaced by "1", so the check matches at most
            // once until the preference is set back to one of those values.
            if (remindText.equals("000000") || remindText.equals("0")) {
                PreferenceHelper.saveFirstRemind(getActivity(), "1");
            }
            isLoading = false;
        }
    }

    private void showHelpDialog() {
        //创建对话框
        helpDialog = new AlertDialog.Builder(getActivity()).create();
        //获取Window对象
        Window window = helpDialog.getWindow();
        // The dialog is shown before setContentView because an AlertDialog installs its own
        // content when it is shown; setting the layout afterwards replaces it.
        helpDialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views inside the dialog take input-method focus so
        // the soft keyboard can appear.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Sizes the dialog content to the full display size in pixels, read from the activity's
        // default display.
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(width, height);

        //把自定义布局设置到Window中
        View layout = View.inflate(getActivity(), R.layout.activity_main_help, null);
        window.setContentView(layout, params);
        window.findViewById(R.id.rl_remind).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });
    }

    /**
     * 绑定点击事件
     */
    public void bindClickListeners() {
        // Every view here shares the single clickListener, which chooses the action by view id.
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
        findViewById(R.id.llyt_my_income).setOnClickListener(clickListener);
        findViewById(R.id.data_analysis_ll).setOnClickListener(clickListener);
        findViewById(R.id.guider_live_rl).setOnClickListener(clickListener);
        findViewById(R.id.rl_my_income).setOnClickListener(clickListener);
        findViewById(R.id.ll_guide_total).setOnClickListener(clickListener);

        userLogoImage.setOnClickListener(clickListener);
        meUserLogoImage.setOnClickListener(clickListener);
        meEditInfoImage.setOnClickListener(clickListener);

        customersOrderLayout.setOnClickListener(clickListener);
        messageLayout.setOnClickListener(clickListener);
        questionsLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        settingsLayout.setOnClickListener(clickListener);
        customersBankLayout.setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Many ids fall through to one shared branch that only shows the "not open" toast;
            // only the cases after it have their own actions.
            switch (v.getId()) {
            case R.id.iv_search:
            case R.id.tv_thisMonthTotalFee:
            case R.id.tv_thisMonthTotalFee_title:
            // 排行榜
            case R.id.ll_rangking:
            case R.id.tv_ranking:
            case R.id.llyt_thisMonthCommission:
            case R.id.llyt_wholesale_market:
            case R.id.rl_my_income:
            case R.id.llyt_my_income:
            // 我的团队
            case R.id.llyt_my_performance:
            // 数据分析
            case R.id.data_analysis_ll:
            case R.id.guider_live_rl:
            case R.id.rivMeUserLogo:
            case R.id.ivMeEditInfo:
            // 订单列表
            case R.id.rlytCustomersOderList:
            case R.id.rlytCustomersBankList:
            case R.id.rlytMeMsg:
            // 常见问题
            case R.id.rlytMeQuestions:
            // 意见反馈
            case R.id.rlytMeFeedback:
                ToastUtils.showNotOpen(getActivity());
                break;
            // 我的顾客
            case R.id.llyt_customer_count:
                // The customer list is opened by sending a broadcast with this action string, not
                // by starting an activity directly.
                getActivity().sendBroadcast(new Intent().setAction("action_main_open_customer_list"));
                break;
            case R.id.ll_guide_total:
                ToastUtils.showNotOpen(getActivity());
                break;
            // 商铺管理
            case R.id.llyt_shop_manage:
                // 导向微店管理页面
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MicroShopActivity.class);
                    // Both this case and the next open MicroShopActivity; the "page_FROM" extra is
                    // the only difference and tells that screen which page to show.
                    intent.putExtra("page_FROM", "page_classification");
                    startActivity(intent, false);
                }
                break;
            // 编辑动态
            case R.id.llyt_write_dynamic:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MicroShopActivity.class);
                    intent.putExtra("page_FROM", "page_micro_shop");
                    startActivity(intent, false);
                }
                break;
            // 邀请客户
            case R.id.llyt_invite_customer:
                MobclickAgent.onEvent(getActivity(), "CustomerDevelopmentEvent");
                // isBindWechat comes from the last handled home data; it stays 0 until a response
                // sets it.
                startActivity(new Intent(getActivity(), DownShareActivity.class).putExtra("haveWX", isBindWechat), false);
                break;
            // 系统设置
            case R.id.rlytMeSettings:
                // The drawer is closed first so it is not still open when the user returns from
                // settings.
                toggleMeDrawer();
                startActivity(new Intent(getActivity(), MySettingActivity.class), false);
                break;
            // 侧边栏
            case R.id.rivUserLogo:
                MobclickAgent.onEvent(getActivity(), "GuiderHomeHeadPortraitImageEvent");
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            default:
                break;
            }

        }
    };
    private TextView titleText;
    private TextView monthTitleText;
    private TextView monthTotalFeeText;
    private float monthTotalFeeTextSize;
    private TextView todayTotalFeeText;
    private TextView commissionTipsText;
    private TextView monthCommissionText;
    private TextView commissionTodayText;
    private TextView customerCountText;
    private TextView customerCountTodayText;
    private TextView guideTotalTipsText;
    private TextView guideTotalNumText;
    private TextView guideNewTotalNumText;
    private TextView rankingText;
    private ImageView userLogoImage;

    private DrawerLayout drawerLayout;
    private LinearLayout meDrawerLayout;
    private ImageView meUserLogoImage;
    private ImageView meEditInfoImage;
    private TextView meUserNameText;
    private RelativeLayout messageLayout;
    private RelativeLayout questionsLayout;
    /**
     * Sent with the home request; initData copies it from AppSettings.currentGuider before each
     * load.
     */
    private int guiderId = 0;
    private int isBindWechat = 0;
    private boolean isFirst = true;
    private boolean isLoading = false;

    public void loadGuiderHome() {
        // The callback is built with the activity; on success it hands the raw response to
        // handleHomeData, marked as network data so it gets cached, and on failure it falls back
        // to the cached copy.
        GuiderApi.getInstance().getNewGuiderHome(guiderId, new LoadingCallback(getActivity()) {

            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.error(TAG, "GetGuiderHome:" + response.toString());
                Log.i("HttpCallBack", "" + response.toString());

                handleHomeData(response, true);
            }

            @Override
            public void onFailure(VolleyError error) {
                loadCachedHome();
            }
        });
    }

    public void refreshUserInfo() {
        // The same head image goes to the header avatar and to the drawer avatar, with
        // R.drawable.img_default_guider as the placeholder image.
        ImageLoader.getInstance().displayImage(AppSettings.currentGuider.getHeadImg(), R.drawable.img_default_guider, userLogoImage);
        ImageLoader.getInstance().displayImage(AppSettings.currentGuider.getHeadImg(), R.drawable.img_default_guider, meUserLogoImage);

        meUserNameText.setText(GuiderNameHelper.getGuiderName());
    }

    /**
     * Holds the month commission formatted to two decimals; it is used in both guiderType
     * branches, once as the headline and once as the secondary figure.
     */
    private String  moneyStr;
    private TextView meShopNameText;
    private TextView commentCountText;
    private TextView liveTaskNumText;
    /**
     * The pattern "0.00" always shows two decimals and at least one integer digit, e.g. 0.5
     * becomes "0.50" and 1234.567 becomes "1234.57".
     */
    private DecimalFormat moneyFormat  = new DecimalFormat("0.00");
    private String  faceUrl = "";
    private String  phone = "";

    /**
     * Shared by the network and cache paths; isNetData decides whether the response is saved
     * again, so replaying a cached copy with false does not store it a second time.
     */
    public void handleHomeData(JSONObject response, boolean isNetData) {
        try {
            // Only a response whose Code is "000" changes the screen; any other code leaves every
            // view as it was, including the bottom area.
            if ("000".equals(response.getString("Code"))) {
                String jsonStr = response.getString("Result");
                // Result is read as a string and parsed again, so the server sends the payload as
                // a JSON-encoded string, not as a nested object.
                JSONObject resultObj = new JSONObject(jsonStr);
                // Each optDouble and optInt call falls back to the given default when a key is
                // missing, so a partial Result still fills the panels with zeros.
                double thisMonthTotalFee = resultObj.optDouble("thisMonthTotalFee", 0.00);
                double histroyCommission = resultObj.optDouble("histroyCommission", 0.00);
                double thisMonthCommission = resultObj.optDouble("thisMonthCommission", 0.00);
                double thisDayCommission = resultObj.optDouble("thisDayCommission", 0.00);
                double thisDayTotalFee = resultObj.optDouble("thisDayTotalFee", 0.00);
                int thisDayTotalOrder = resultObj.optInt("thisDayTotalOrder", 0);
                int thisMonthTotalOrder = resultObj.optInt("thisMonthTotalOrder", 0);
                // moneyStr is the commission as shown, e.g. 12345.678 is formatted as "12345.68".
                // The guiderType 1 size check compares thisMonthCommission itself, not this text.
                if (thisMonthCommission != 0) {
                    moneyStr = moneyFormat.format(thisMonthCommission);
                } else {
                    moneyStr = "0.00";
                }

                // The flag is parsed from a string with VersionParser, stored in Prefs for other
                // screens, and kept in isBindWechat for the invite button.
                isBindWechat = VersionParser.parseInt(resultObj.optString("isBindWechatPulic"));
                LogUtils.debug(TAG, "isBindWechatPulic haveWX=" + isBindWechat);
                Prefs.putInt(getActivity(), "isBindWechatPulic", isBindWechat);

                int rangking = resultObj.optInt("rangking");
                // A ranking is shown only when this month's sales are above zero; with zero or
                // negative sales the fixed placeholder text is shown instead.
                if (thisMonthTotalFee > 0) {
                    rankingText.setText("" + rangking);
                } else {
                    rankingText.setText("暂无");
                }

                int customerTodayNum = resultObj.optInt("customerTodayNum", 0);
                int customerNum = resultObj.optInt("customerNum", 0);
                customerCountText.setText("" + customerNum + "");
                // The colour span starts at index 2, which is the "+" after the two leading
                // characters, so only the sign and the count are coloured; e.g. 5 gives a
                // four-character string and span [2,4).
                String str = "今日+" + customerTodayNum;
                SpannableString spanStr = new SpannableString(str);
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#d7000f")), 2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                customerCountTodayText.setText(spanStr);

                int guideNum = resultObj.optInt("guideNum", 0);
                int guideTodayNum = resultObj.optInt("guideTodayNum", 0);

                // This guide-type value is stored by onGuiderDetailLoaded from getGuideKind and is
                // separate from guiderType; "1" shows guide totals, any other value shows order
                // counts.
                if ("1".equals(AppSettings.getGuideType(getActivity()))) {
                    guideTotalTipsText.setText("白金总数");
                    guideTotalNumText.setText("" + guideNum);
                    str = "今日+" + guideTodayNum;
                    spanStr = new SpannableString(str);
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#d7000f")), 2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    guideNewTotalNumText.setText(spanStr);
                } else {
                    guideTotalTipsText.setText("本月订单");
                    guideTotalNumText.setText("" + thisMonthTotalOrder);
                    str = "今日+" + thisDayTotalOrder;
                    spanStr = new SpannableString(str);
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#d7000f")), 2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    guideNewTotalNumText.setText(spanStr);
                }

                // 0-未绑定淘宝会员 1-已绑定
                isBindTaoBao = resultObj.optInt("isBindTaoBao", 0);
                // 0-未绑定银行卡 1-已绑定
                isBindBank = resultObj.optInt("isBindBank", 0);
                isAuth = resultObj.optString("isAuth", "0");
                int isWWW = resultObj.optInt("isBindMobile", 0);

                // A bank flag of 0 calls updateBindStatus(1), which only sets the two dialog
                // layouts' visibility and does not show a dialog.
                if (isBindBank == 0) {
                    updateBindStatus(1);
                }
                customersBankLayout.setVisibility(View.VISIBLE);
                // isStoreGuider defaults to 0 and trueStoreGuider to 1 when the keys are missing,
                // so a response without them takes the first branch below.
                int isStoreGuider = resultObj.optInt("isShowWholesaleMall");
                int trueStoreGuider = resultObj.optInt("isOpenLive", 1);
                int liveTaskNum = resultObj.optInt("liveTaskNum");

                int shopType = resultObj.optInt("shopType", 1);

                if (shopType == 2) {
                    ((TextView) findViewById(R.id.tv_main_todaySaleAmount)).setText("店铺");
                }

                // The bottom area is made visible on every handled response, whether it came from
                // the network or from the cache.
                findViewById(R.id.llyt_bottom).setVisibility(View.VISIBLE);
                // The two flags choose one of four layouts; the last else covers 1/1 and any other
                // values, e.g. trueStoreGuider 1 with isStoreGuider 1 shows the wholesale and live
                // entries and hides llyt_other.
                if (trueStoreGuider == 1 && isStoreGuider == 0) {
                    findViewById(R.id.rl_my_income).setVisibility(View.VISIBLE);
                    findViewById(R.id.llyt_my_income).setVisibility(View.GONE);
                    findViewById(R.id.llyt_other).setVisibility(View.VISIBLE);
                } else if (trueStoreGuider == 0 && isStoreGuider == 0) {
                    findViewById(R.id.rl_my_income).setVisibility(View.GONE);
                    findViewById(R.id.llyt_my_income).setVisibility(View.VISIBLE);
                    findViewById(R.id.guider_live_rl).setVisibility(View.GONE);
                    findViewById(R.id.llyt_other).setVisibility(View.GONE);
                } else if (trueStoreGuider == 0 && isStoreGuider == 1) {
                    findViewById(R.id.rl_my_income).setVisibility(View.GONE);
                    findViewById(R.id.llyt_wholesale_market).setVisibility(View.VISIBLE);
                    findViewById(R.id.llyt_other).setVisibility(View.VISIBLE);
                    findViewById(R.id.guider_live_rl).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.rl_my_income).setVisibility(View.GONE);
                    findViewById(R.id.llyt_wholesale_market).setVisibility(View.VISIBLE);
                    findViewById(R.id.guider_live_rl).setVisibility(View.VISIBLE);
                    findViewById(R.id.llyt_other).setVisibility(View.GONE);
                }
                // Type 0 puts month sales in the large field and commission below it; type 1 swaps
                // the two, and any other type leaves these views unchanged.
                switch (guiderType) {
                case 0:
                    monthTotalFeeText.setText("" + moneyFormat.format(thisMonthTotalFee));
                    todayTotalFeeText.setText("(今日" + moneyFormat.format(thisDayTotalFee) + ")");
                    // Above 9999 the text switches to size 30 in scaled pixels so wide amounts
                    // fit, e.g. 10000.50; smaller amounts get back the pixel size captured in
                    // initView.
                    if (thisMonthTotalFee > 9999) {
                        monthTotalFeeText.setTextSize(30);
                    } else {
                        monthTotalFeeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthTotalFeeTextSize);
                    }
                    monthCommissionText.setText("" + moneyStr);

                    // A negative commission already carries its own minus sign, so the "+" is
                    // dropped: -3 becomes "今日-3.00", and the span from index 2 then starts at the
                    // minus sign.
                    str = "今日+" + moneyFormat.format(thisDayCommission);
                    if (thisDayCommission < 0) {
                        str = "今日" + moneyFormat.format(thisDayCommission);
                    }
                    spanStr = new SpannableString(str);
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#d7000f")), 2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    commissionTodayText.setText(spanStr);
                    break;
                case 1:
                    monthTotalFeeText.setText("" + moneyStr);
                    todayTotalFeeText.setText("(今日" + moneyFormat.format(thisDayCommission) + ")");
                    // Here the size check uses the raw commission, because in this branch the
                    // commission is the headline figure.
                    if (thisMonthCommission > 9999) {
                        monthTotalFeeText.setTextSize(30);
                    } else {
                        monthTotalFeeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthTotalFeeTextSize);
                    }
                    monthCommissionText.setText("" + moneyFormat.format(thisMonthTotalFee));

                    str = "今日+" + moneyFormat.format(thisDayTotalFee);
                    if (thisDayTotalFee < 0) {
                        str = "今日" + moneyFormat.format(thisDayTotalFee);
                    }
                    spanStr = new SpannableString(str);
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#d7000f")), 2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    commissionTodayText.setText(spanStr);
                    break;
                default:
                    break;
                }

                //消息数量
                int noReadCommentMessageCount = resultObj.optInt("noReadCommentMessageCount", 0);
                // A count of 0 hides the badge; counts above 99 show "99+", e.g. 120 becomes "99+"
                // while 42 shows "42".
                if (noReadCommentMessageCount == 0) {
                    commentCountText.setVisibility(View.GONE);
                } else {
                    commentCountText.setVisibility(View.VISIBLE);
                    if (noReadCommentMessageCount > 99) {
                        commentCountText.setText("99+");
                    } else {
                        commentCountText.setText(noReadCommentMessageCount + "");
                    }
                }

                //直播任务数量
                if (liveTaskNum == 0) {
                    liveTaskNumText.setVisibility(View.GONE);
                } else {
                    liveTaskNumText.setVisibility(View.VISIBLE);
                    if (liveTaskNum > 99) {
                        liveTaskNumText.setText("99+");
                    } else {
                        liveTaskNumText.setText(liveTaskNum + "");
                    }
                }

                if (isNetData) {

                    cacheHomeData(response);
                    // The same Result string is also saved to GoodsTagModel, but only when the
                    // data came from the network.
                    GoodsTagModel.getInstance(getActivity()).saveTag(jsonStr);
                }
                String announcementJson = resultObj.optString("announcement");
                JsonHelper jsonHelper = new JsonHelper();
                if (!StringUtils.isEmpty(announcementJson)) {
                    announcements = jsonHelper.fromJsonList(announcementJson, AnnouncementBeen.class);
                }

                // Called even when the announcement string is empty; showAnnouncements then hides
                // the strip only if the kept list is null or empty.
                showAnnouncements(announcements);

            }
        } catch (JSONException e) {
            // On a parse error the bottom area is still shown, so the screen is not left without
            // it.
            findViewById(R.id.llyt_bottom).setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    public void toggleMeDrawer() {
        if (drawerLayout != null) {
            // Despite the name it only closes the drawer; it does nothing when the view has not
            // been bound yet.
            drawerLayout.closeDrawer(meDrawerLayout);
        }
    }

    /**
     * 页面再次可见时重新加载数据
     */
    public void onResume() {
        super.onResume();
        // Scrolling is resumed only when there is text, because onPause stops it every time.
        if (announcementTexts != null && announcementTexts.size() > 0) {
            announcementView.startScroll();
        }
        //每次切回首页时,抽屉页需要进行关闭
        drawerLayout.closeDrawer(meDrawerLayout);

        // Data is loaded only when the guider does not need binding, so an unbound guider sees
        // whatever was shown last.
        if (!AppSettings.needsGuiderBinding(getActivity())) {
            initData();
        }
    }

    public void onPause() {
        super.onPause();
        // Stopping the scroll here pairs with the restart in onResume, so the view does not keep
        // animating while it is hidden.
        announcementView.stopScroll();
    }

    /**
     * 缓存首页数据
     */
    private void cacheHomeData(JSONObject body) {
        LocalDatabase.getInstance(App.getInstance()).saveHomepageJson(body);
    }

    private void loadCachedHome() {
        // Only the first entry in the stored list is used; with no entries, only the bottom area
        // is shown and the panels stay empty.
        ArrayList<JSONObject> homepageList = LocalDatabase.getInstance(App.getInstance()).getHomepageJsonList();
        if (homepageList != null && homepageList.size() > 0) {
            JSONObject data = homepageList.get(0);
            handleHomeData(data, false);
        } else {
            findViewById(R.id.llyt_bottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
        case 1:
            // Only request code 1 with RESULT_OK reloads the data; a cancelled result or any other
            // request code changes nothing.
            if (resultCode == getActivity().RESULT_OK) {
                //产生刷新数据的动作
                initData();
            }
            break;
        default:
            break;
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast assumes the host is MainActivity; the stored reference is later used to open
        // the bind and authentication screens.
        mainActivity = (MainActivity) activity;

        //实例化广播接收者，并注册
        receiver = new MainReceiver();
        // The filter covers two actions: a reload request and a request to close the drawer, both
        // handled in MainReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sylarix.shop.fragment.mainFragment");
        filter.addAction("ACTION_CLOSE_DRAWER");
        activity.registerReceiver(receiver, filter);
        super.onAttach(activity);
        LogUtils.debug("..................onAttach..........>");

    }

    public void onDetach() {
        super.onDetach();
        //取消广播注册
        if (receiver != null) {
            // Unregisters through getActivity(), which is still the host at this point because
            // super.onDetach has run but the activity reference is still readable here; the field
            // is nulled so a second detach skips this step.
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void onStart() {
        super.onStart();

    }

    public void onStop() {
        super.onStop();

    }

    @Override
    public void onRefresh() {
        // Called through OnGuiderDetailListener; it only closes the bind dialog and does not
        // reload any data.
        bindTaobaoDialog.dismiss();
    }

    @Override
    public void onGuiderDetailLoaded(GuiderDetailInfoBean info) {

        // Must be stored before the next handleHomeData call, whose switch reads it; data handled
        // earlier stays laid out for the previous type.
        guiderType = info.getGuiderType();
        presenter.saveGuiderInfo(info);
        AppSettings.setGuideType(getActivity(), info.getGuideKind());

        // The two titles swap together with the two figures in handleHomeData, so type 0 labels
        // the headline as sales and type 1 labels it as commission.
        switch (info.getGuiderType()) {
        case 0:
            monthTitleText.setText("本月业绩(元)");
            commissionTipsText.setText("本月佣金");
            break;
        case 1:
            monthTitleText.setText("本月佣金(元)");
            commissionTipsText.setText("本月业绩");
            break;
        default:
            break;
        }

        String shopTitle = "";

        // When binding is still needed the shop title stays empty; otherwise the detail's business
        // name is used, falling back to the current guider's when it is null.
        if (!AppSettings.needsGuiderBinding(getActivity())) {
            if (info.getBusinessName() == null) {
                shopTitle = AppSettings.currentGuider.getBusinessName();
            } else {
                shopTitle = info.getBusinessName();
            }
        }
        this.mainTitleShopText.setText(shopTitle);
        meShopNameText.setText(info.getStoreName());
    }

    class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The two actions are checked separately, not as else-if, but one intent carries only
            // one action, so at most one branch runs.
            if ("com.sylarix.shop.fragment.mainFragment".equals(action)) {
                initData();
            }
            if ("ACTION_CLOSE_DRAWER".equals(action)) {
                toggleMeDrawer();
            }
        }
    }

    private void showLiveResumeDialog() {
        // Reads the stored live task and shows the resume prompt only while isLiveOngoing says the
        // show is still inside its allowed time.
        final LiveTaskBean liveTask = AppSettings.getErrorLiveShow();

        if (isLiveOngoing(liveTask)) {
            // The dialog is built once and reused, so its listeners keep the liveTask captured on
            // the first call.
            if (liveResumeDialog == null) {
                liveResumeDialog = new BaseConfirmDialog(getActivity());
                liveResumeDialog.setCancelable(false);
                liveResumeDialog.setCanceledOnTouchOutside(false);
                liveResumeDialog.setCancelText("取消");
                liveResumeDialog.setConfirmText("继续");
                TextView contentText = new TextView(getActivity());
                contentText.setTextSize(15);
                contentText.setTextColor(getResources().getColor(R.color.dark_text_color));
                contentText.setText("你的上次直播异常中断，是否继续？");
                contentText.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getActivity(), 92));
                contentText.setLayoutParams(layoutParams);
                liveResumeDialog.setCustomView(contentText);
                // Cancel does not end the show directly; it opens a second confirm dialog, whose
                // own cancel brings this prompt back.
                liveResumeDialog.setCancelListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveResumeDialog.dismiss();
                        showLiveEndDialog(liveTask.getLiveId() + "");

                    }
                });
                liveResumeDialog.setConfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveResumeDialog.dismiss();
                        // Continue asks LiveShowPresenter to fetch the live task again by its id,
                        // turned into a string.
                        new LiveShowPresenter(getActivity()).getLiveTask(liveTask.getLiveId() + "");
                    }
                });
            }
            // The isShowing check stops a second show call while the prompt is already on screen.
            if (!liveResumeDialog.isShowing()) {
                liveResumeDialog.show();
            }
        }
    }

    /**
     * 检查直播是否仍在直播时长内
     */
    private boolean isLiveOngoing(LiveTaskBean liveTask) {
        if (liveTask == null) {
            return false;
        } else {
            // Only the first 16 characters are parsed, to match the "yyyy-MM-dd HH:mm" pattern;
            // shorter strings count as not ongoing.
            if (liveTask.getStartTime().length() >= 16) {
                try {
                    String subStartTime = liveTask.getStartTime().substring(0, 16);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    long startTime = format.parse(subStartTime).getTime();
                    long nowTime = new Date().getTime();
                    // Elapsed time in whole minutes, rounded toward zero by integer division, e.g.
                    // start 10:00 and now 10:45:30 gives 45.
                    long time = (nowTime - startTime) / 60000;
                    LogUtils.debug(TAG, "goTime:" + time + " -- liveHour:" + liveTask.getLiveHourInt());
                    // The minutes are compared directly with getLiveHourInt(); e.g. 45 against 60
                    // returns true, and 60 against 60 returns false.
                    if (time < liveTask.getLiveHourInt()) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    private void showLiveEndDialog(final String liveId) {
        // A new dialog is built on each call; its cancel button brings back the resume dialog, so
        // the user can go back and forth between the two prompts.
        liveEndDialog = new BaseConfirmDialog(getActivity());
        liveEndDialog.setCancelable(false);
        liveEndDialog.setCanceledOnTouchOutside(false);
        liveEndDialog.setCancelText("取消");
        liveEndDialog.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                liveEndDialog.dismiss();
                liveResumeDialog.show();
            }
        });
        liveEndDialog.setConfirmText("结束");
        liveEndDialog.setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                liveEndDialog.dismiss();
                // Confirming asks LiveShowPresenter to stop the show with the given id.
                new LiveShowPresenter(getActivity()).stopLive(liveId, true);
            }
        });
        TextView contentText = new TextView(getActivity());
        contentText.setTextSize(15);
        contentText.setTextColor(getResources().getColor(R.color.dark_text_color));
        contentText.setText("确定要结束直播？");
        contentText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getActivity(), 92));
        contentText.setLayoutParams(layoutParams);
        liveEndDialog.setCustomView(contentText);
        if (!liveEndDialog.isShowing()) {
            liveEndDialog.show();
        }
    }

    private void checkBindBank() {
        // Opens a different screen depending on three flags, checked in order: real-name auth
        // first, then the contract, then the bank card.
        GuiderApi.getInstance().queryAuthInfo(new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtils.debug(TAG, "getGuiderVerifyCode=" + data);
                Log.e("getIsBindBank", "response-----" + data.toString());
                JsonResult jsonResult = new JsonResult(data);
                if (jsonResult.isOk()) {
                    try {
                        // faceUrl and phone are kept in fields, but they are only read again
                        // inside this callback.
                        faceUrl = jsonResult.getStringData("faceUrl");
                        phone = jsonResult.getStringData("phone");
                        String isRealNameAuth = jsonResult.getStringData("isRealNameAuth");
                        String isContract = jsonResult.getStringData("isContract");
                        String isBindBankText = jsonResult.getStringData("isBindBank");
                        // Each flag must equal the string "1"; a missing flag or any other value
                        // sends the guider to the earlier step, e.g. auth "1" and contract "0"
                        // opens the faceUrl page.
                        if ("1".equals(isRealNameAuth)) {
                            if ("1".equals(isContract)) {
                                if ("1".equals(isBindBankText)) {
                                    MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), MyBindBankActivity.class), false);
                                } else {
                                    Navigator.openBindBankCard(mainActivity, (PerformanceAndCommissionBean) null);
                                }
                            } else {
                                Log.e("getIsBindBank", "去面签-----");
                                new WebPageLauncher(activity).launchPerformance(faceUrl, (PerformanceAndCommissionBean) null);
                            }
                        } else {
                            Navigator.openAuthentication(mainActivity, null, phone);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // A request failure only shows an error toast; no screen is opened.
                ToastUtils.showRequestError(mainActivity);
            }
        });
    }

    OnClickListener bindTaobaoListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            bindTaobaoDialog.dismiss();
            ((MainActivity) getActivity()).bindTaobao();
        }
    };

    private void initBindBankDialog() {
        // An anonymous BaseDialog subclass: createContent wires the three buttons to this same
        // onClick, and onClick chooses the action by button id.
        bindBankDialog = new BaseDialog(getActivity(), R.layout.dialog_bind_bank, R.style.dialog_common) {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                // 前往绑定
                case R.id.go_bind_bank_btn:
                    bindBankDialog.dismiss();
                    MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), BindBankCardActivity.class), false);
                    break;
                // 暂不绑定
                case R.id.no_bind_bank_btn:
                    bindBankDialog.dismiss();
                    // Declining only closes the dialog and shows a toast saying binding is still
                    // possible later.
                    ToastUtils.showToast(MainFragment.this.getActivity(), "仍可以在个人中心绑定银行卡");
                    break;
                case R.id.confirm_dialog_close_btn:
                    bindBankDialog.dismiss();
                    break;
                default:
                    break;
                }
            }

            @Override
            public void createContent() {
                super.createContent();
                findViewById(R.id.go_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.no_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.confirm_dialog_close_btn).setOnClickListener(this);
                // These two layouts are assigned only here, so updateBindStatus needs
                // createContent to have run before it touches them.
                bindBankLayout = (LinearLayout) findViewById(R.id.bind_bank_layout_ll);
                taobaoPaySplitLayout = (LinearLayout) findViewById(R.id.taobao_paysplit_ll);
                // Also sets the fragment's title text to the app name, reached through the outer
                // fragment, whenever this content is created.
                StringUtils.setText(MainFragment.this.titleText, MainFragment.this.getActivity().getResources().getString(R.string.app_name));
            }
        };

        // The dialog must be initialised here, before any updateBindStatus call reads the layouts
        // that createContent looks up.
        bindBankDialog.initDialog();

    }

    private void initTaobaoDialog() {
        bindTaobaoDialog = new BindBankDialog(getActivity());
        // The bind button runs bindTaobaoListener, which closes this dialog and passes control to
        // the host activity.
        bindTaobaoDialog.setGoBindClickListener(bindTaobaoListener);
        bindTaobaoDialog.setBankText("为了不影响佣金的到账" + "\n" + "需要绑定您的淘宝账号~");
    }

    public void updateBindStatus(int isBind) {
        // Both branches set the same layout visibility; only 0 also shows bindTaobaoDialog, and
        // any other value leaves it closed.
        if (isBind == 0) {
            bindBankLayout.setVisibility(View.VISIBLE);
            taobaoPaySplitLayout.setVisibility(View.GONE);
            bindTaobaoDialog.show();
        } else {
            bindBankLayout.setVisibility(View.VISIBLE);
            taobaoPaySplitLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBean event) {
        LogUtils.warn("eventType == " + event.getEventType());
        switch (event.getEventType()) {
        case 0:
            onResume();
            break;
        default:
            break;
        }
    }

    private void showAnnouncements(List<AnnouncementBeen> announcements) {
        // A null or empty list hides the strip and stops scrolling; otherwise the texts are
        // rebuilt from the list and scrolling starts again.
        if (announcements != null && announcements.size() > 0) {

            // Any running scroll is stopped before the list behind it is cleared, so the view does
            // not scroll over a list that is being replaced.
            if (announcementTexts != null && announcementTexts.size() > 0) {
                announcementView.stopScroll();
            }

            announcementTexts.clear();
            announcementLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < announcements.size(); i++) {
                // One entry per announcement, in list order, using each item's
                // getAnnouncementContent().
                announcementTexts.add(announcements.get(i).getAnnouncementContent());
            }

            // The still time of 5000 is set again on each show, matching the value from
            // initAnnouncementView.
            announcementView.setTextStillTime(5000);
            announcementView.setTextList(announcementTexts);
            announcementView.startScroll();
        } else {
            announcementTexts.clear();
            announcementLayout.setVisibility(View.GONE);
            announcementView.setTextList(announcementTexts);
            announcementView.stopScroll();

        }
    }

    private void initAnnouncementView() {

        // Gives the view an empty list and hides the strip, so nothing shows until handleHomeData
        // supplies announcements.
        announcementTexts = new ArrayList<>();
        announcementLayout.setVisibility(View.GONE);
        announcementView.setTextList(announcementTexts);
        announcementView.setTextStyle(12f, 0, 0xfae76358);
        announcementView.setTextStillTime(5000);
        announcementView.setAnimTime(500);
        // Tapping any item opens the full announcement list; the position is not used, so every
        // item opens the same screen.
        announcementView.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), AnnouncementListActivity.class);
                startActivity(intent);
            }
        });
    }
}
