/*
 * Main tabbed screen. It hosts a home page, a message page and a customer page in a fragment tab
 * host, and keeps a row of four bottom tab labels styled to match the visible page. Tab clicks,
 * tab-host changes, broadcasts, EventBus events and lifecycle callbacks all funnel into
 * setCurrentTab plus updateTabStyles, with the shared tabState field recording the shown index so
 * onResume and instance-state restore can reapply the styling. After startup, HomepagePresenter
 * fetches a token that is saved and used to connect RongIM. A version callback can open an update
 * dialog, download the APK on a worker thread and start the installer. updateTabStyles reads
 * tabMenu, which only initTabs assigns, so styling must not run before initTabs.
 */
package app.valrelin.view.homepage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.user.LoginCache;
import app.valrelin.user.UserSession;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.PreferenceHelper;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.entity.RongUserVo;
import app.valrelin.entity.UserEntity;
import app.valrelin.entity.VersionBean;
import app.valrelin.model.cache.GoodsTagModel;
import app.valrelin.model.event.LogoutEvent;
import app.valrelin.model.event.RefreshEvent2;
import app.valrelin.model.javabean.TabItemBean;
import app.valrelin.new_view.home.HomeFragment;
import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.new_view.message.MessageFragment;
import app.valrelin.presenter.main.MainTabPresenter;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.VersionUpdateDialog;
import app.valrelin.view.customer.MyCustomerFragment;

import com.sylarix.androidframe.common.DataLoader;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.businessframe.framework.model.update.ApkDownloader;
import app.valrelin.new_view.more.RefreshListener;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主屏幕
 */
@SuppressLint("ResourceAsColor")
public class MainActivity extends BaseActivity implements TBaoAuthUtil.AuthCallback ,HomepageContract.View2 {

    /**
     * Page indices inside tabHost. initTabs adds pages in the order home 0, messages 1, customers
     * 2, and these constants must keep matching that order; TAB_FIND_INDEX (3) has no page added
     * and is only used for styling the find label and by the initialTab path.
     */
    protected static final int TAB_IMMSG_INDEX = 1;// 消息
    protected static final int TAB_BRAND_INDEX = 2;//品牌
    protected static final int TAB_FIND_INDEX = 3;//发现
    protected static final int MSG_DOWNLOAD_FAILED = 4;
    /**
     * Broadcast action handled in onReceiveBroadcast: the activity finishes unless the
     * BROADCAST_TYPE_KEY int extra equals 1.
     */
    public static final String EXIT_ACTION = "com.android.u1city.shop.exit.notification";
    public static final String BROADCAST_TYPE_KEY = "BROADCASTTYPE";
    public static final String TAB_STATE_KEY = "tab_state";//视图状态
    private static final long EXIT_DELAY_MILLIS = 5000L;
    private static final String TAG = "MainActivity";
    /**
     * Static, so one value is shared by every instance; setTabIndex writes it through an instance
     * reference and getTabIndex reads it without one.
     */
    private static int tabIndex;
    /**
     * findTab is a bottom label with no matching page; clicking it only closes the drawer, because
     * tabClickListener has no case for its id.
     */
    private TextView shareTab, immsgTab, findTab, brandTab;
    private TextView immsgCountView;//消息记录
    private ImageView baikeUpdateBadge;//百科更新标志
    /**
     * When true, onResume forces the home page and its style, then clears the flag; onCreate
     * starts it as false.
     */
    private boolean resetTabOnResume;//重新启动Tab页面
    private LinearLayout tabMenu;//Tab视图
    private U1CityFragmentTabHost tabHost;//承载多页面视图
    /**
     * Index of the page last selected (0 to 3). It is written on every tab switch, saved in
     * onSaveInstanceState, restored in onRestoreInstanceState, and read by onResume to pick the
     * label styling.
     */
    private int tabState;//视图状态
    private BaseDialog logoutDialog;
    private List<TabItemBean> tabItems = new ArrayList<TabItemBean>();
    /**
     * Time of the back press that showed the exit toast. Starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;
    /**
     * Preferences key for the login date string: checkLoginDate stores the server time under it,
     * and onCreate compares it with today's date.
     */
    private final String LOGIN_DATE_KEY = "CUSTOMER_LOGIN_DATE";
    /**
     * When true, onDestroy ends the whole process with System.exit(0). The relogin broadcast sets
     * it to false so that finishing for a new login keeps the process alive.
     */
    private boolean exitOnDestroy = true;
    /**
     * Read from the "articleList" int extra in onPreInit; the value 1 makes initTabs open index 3
     * with the find styling.
     */
    private int initialTab = 0;
    private DataLoader dataLoader = new DataLoader();
    /**
     * Created lazily by initPresenter. Because updateTabStyles calls initPresenter, every restyle
     * also calls presenter.refresh().
     */
    private MainTabPresenter presenter;
    public VersionBean latestVersion;
    /**
     * Created in onPreInit to load the RongIM token and user info, and its execute() is called at
     * the end of onDestroy.
     */
    HomepagePresenter pageHelper;
    /**
     * 点击Tab操作
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {//OnClickListener监听接口-点击,其中实现了onClick函数

        @Override
        public void onClick(View v) {
            // Every tab click first broadcasts a drawer-close action, including clicks on the find
            // label, which then matches no case below.
            closeDrawer();
            switch (v.getId()) {
                case R.id.tab_share:
                    //百科标志
                    if (baikeUpdateBadge.getVisibility() == View.VISIBLE)
                        baikeUpdateBadge.setVisibility(View.GONE);
                    //设定tab索引（index）
                    tabHost.setCurrentTab(0);
                    updateTabStyles(v.getId());
                    tabState = 0;
                    // Reselecting home also sends a broadcast with a fixed action, so any receiver
                    // registered for that action can react to the home page being shown.
                    Intent intent = new Intent();
                    intent.setAction("com.sylarix.shop.fragment.mainFragment");
                    sendBroadcast(intent);
                    break;
                case R.id.tab_immsg:
                    updateTabStyles(v.getId());
                    tabHost.setCurrentTab(TAB_IMMSG_INDEX);
                    tabState = TAB_IMMSG_INDEX;
                    // Messages is the only tab whose click posts an EventBus event. Subscribers to
                    // RefreshEvent2 reload, so the page refreshes each time it is entered this
                    // way.
                    EventBus.getDefault().post(new RefreshEvent2());//通知消息页面刷新
                    break;
                case R.id.tab_brand:
                    tabHost.setCurrentTab(TAB_BRAND_INDEX);
                    updateTabStyles(v.getId());
                    tabState = TAB_BRAND_INDEX;
                    // The find flag is set to true the first time the customer tab is opened; the
                    // get check skips the write on later visits.
                    if (!PreferenceHelper.getFindFlag(MainActivity.this)) {
                        PreferenceHelper.saveFindFlag(MainActivity.this, true);
                    }
                    break;
            }
        }
    };
    public boolean dismissOnExit = false;
    /**
     * Set through setRefreshListener and called from onAuthResult, so whoever registered it
     * reloads after the binding flow returns.
     */
    private RefreshListener refreshListener;//刷新逻辑接口

    @Override
    public void onCreate(Bundle savedInstanceState) {//OnCreate()方法是一个Activity被创建时调用的第一个方法
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_main, 0);//加载视图
        resetTabOnResume = false;
        // Registration lets onExitEvent receive LogoutEvent. onDestroy unregisters it, and a
        // second register call on the same object without that unregister would make EventBus
        // throw.
        EventBus.getDefault().register(this);//EventBus用来注册Activity

        // These five actions are the ones compared in onReceiveBroadcast; each needs to be added
        // here for the broadcast to arrive.
        IntentFilter filter = new IntentFilter();//意图过滤器
        filter.addAction("action_order_goto");
        filter.addAction("ACTION_SHOW_LOGIN_OUT_DIALOG");
        filter.addAction("CLOSE_MAINACTIVITY_FOR_RELOGIN");
        filter.addAction(MainActivity.EXIT_ACTION);
        filter.addAction("action_main_open_customer_list");
        setReceiverFilter(filter);//用来注册广播

        //申请存储写入和读取权限
        PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted(String permission) {
            }

            @Override
            public void onDenied(String permission) {
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        //读取已保存的登录日期
        String date = Prefs.getString(MainActivity.this,
                LOGIN_DATE_KEY);//日期
        Date dateNw = new Date();
        SimpleDateFormat     sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted as year-month-day in the device's default time zone. When no
        // date has been stored, equals against the null value is false, so the branch is taken.
        String formattedDate = sdf.format(dateNw);
        if(!formattedDate.equals( date)) {
        }
    }

    //设定刷新事件监听者
    public void setRefreshListener(RefreshListener refreshListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.refreshListener = refreshListener;
    }

    //初始化
    @Override
    public void onPreInit() {
        // Missing extra defaults to 0, which leaves the home page as the start page.
        initialTab = getIntent().getIntExtra("articleList", 0);
        baikeUpdateBadge = (ImageView) findViewById(R.id.iv_baike_update_count);
        shareTab = (TextView) findViewById(R.id.tab_share);
        immsgTab = (TextView) findViewById(R.id.tab_immsg);
        findTab = (TextView) findViewById(R.id.tab_find);
        brandTab = (TextView) findViewById(R.id.tab_brand);//customer顾客

        // Home is the default page, so its label starts in the selected red before any
        // updateTabStyles call.
        shareTab.setTextColor(Color.parseColor("#d7000f"));

        immsgCountView = (TextView) findViewById(R.id.tv_immsg_count);

        // The presenter receives this activity as its HomepageContract.View2, so its results come
        // back through callbacks such as showRongToken and showUserInfo.
        pageHelper = new HomepagePresenter(this);
        pageHelper.loadRongToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every attached fragment, not only the one that started the
        // request, so each fragment has to filter on requestCode itself. The null check guards the
        // list returned by the support FragmentManager.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 多视图初始化
     */
    @Override
    public void initTabs() {
        tabHost = (U1CityFragmentTabHost) findViewById(android.R.id.tabhost);
        // The tab host has to be set up with the fragment manager and the realtabcontent container
        // before any addTab call, because that container is where the page fragments are placed.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabItems.add(new TabItemBean(R.drawable.tab_share, HomeFragment.class, "首页"));
        try {
            // If building this entry throws, it is skipped and the customer page moves to index 1,
            // away from TAB_BRAND_INDEX.
            tabItems.add(new TabItemBean(R.drawable.tab_immsg, MessageFragment.class, "消息"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabItems.add(new TabItemBean(R.drawable.tab_brand, MyCustomerFragment.class, "我的顾客"));

        for (int i = 0; i < tabItems.size(); i++) {
            TabItemBean tabItemBean = tabItems.get(i);
            // Each tab's tag is its index as a string, which onTabChanged turns back into an index
            // with Integer.parseInt.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(i + "").setIndicator(i + "");//newTabSpec用来处理多页面切换 setIndicator用来切换分页
            tabHost.addTab(tabSpec, tabItemBean.getaClass(), null);
        }

        tabMenu = (LinearLayout) findViewById(R.id.tab_rg_menu);

        // Click listeners are attached only after tabHost exists, because the click handler calls
        // tabHost.setCurrentTab.
        onLoadComplete();
        initPresenter();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            // Tag of the last accepted page, starting at home "0"; the rejection branch returns to
            // it.
            String lastTabId = "0";

            @Override
            public void onTabChanged(String tabId) {//切换的tabId
                // Tag "3" is rejected: a notice is shown and the previous page is restored. Any
                // previous tag other than "0" restyles the customer label. For example, with
                // lastTabId "2" the customer styling is applied and setCurrentTab(2) is called.
                if (tabId.equals("3")) {
                    ToastUtils.showNotice(MainActivity.this);
                    int i = Integer.parseInt(lastTabId);
                    if (lastTabId.equals("0"))
                        updateTabStyles(R.id.tab_share);
                    else
                        updateTabStyles(R.id.tab_brand);
                    tabHost.setCurrentTab(i);
                } else {
                    // An accepted tag becomes the return point for a later rejected change.
                    lastTabId = tabId;
                    int i = Integer.parseInt(tabId);
                    tabHost.setCurrentTab(i);
                }
            }
        });

        // Entry with articleList = 1 selects the find styling and asks for index 3.
        if (initialTab == 1) {
            updateTabStyles(R.id.tab_find);
            tabHost.setCurrentTab(TAB_FIND_INDEX);
        }
    }

    /**
     * 加载聊天相关信息，保存本地等等
     */
    @Override
    public void showRongToken(String televant) {
        // The token is saved in LoginCache before connecting, so it is stored even when the
        // connection fails.
        LoginCache.saveRongyunToken(televant);
        connectRongIM(televant);
    }

    /**
     * 连接融云IM
     */
    private void connectRongIM(String televant) {
        // Only onSuccess leads anywhere; an incorrect token or a connection error is ignored, so
        // the chat user cache is not refreshed in those cases.
        RongIM.connect(televant, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String o) {
                onConnected(o);
            }

            @Override
            public void onTokenIncorrect() {
            }

            // Not a callback override; onSuccess calls it to push the logged-in user into the
            // RongIM user cache.
            public void onConnected(String userId) {
                UserEntity user = UserSession.getInstance().getUser();
                if (user != null) {
                    // Display name falls back from name to phone to an empty string: an empty name
                    // with a phone set uses the phone, and both empty gives "".
                    String name = StringUtils.isEmpty(user.getName()) ? (StringUtils.isEmpty(user.getPhone()) ? "" : user.getPhone()) : user.getName();
                    // A null head image gives a null portrait Uri instead of parsing a null
                    // string.
                    UserInfo imUser = new UserInfo(String.valueOf(userId), name, user.getHeadImg() == null ? null : android.net.Uri.parse(user.getHeadImg()));
                    RongIM.getInstance().refreshUserInfoCache(imUser);//刷新用户数据
                    pageHelper.loadUserInfo(userId);//加载用户信息
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {//接口错误处理
            }
        });
    }

    @Override
    public void showUserInfo(RongUserVo rongUserVo) {
    }

    @Override
    public void showVersion(VersionBean version) {
        // The dialog opens only for a non-null version whose code is not 1 and whose URL is
        // non-empty; every other case shows nothing.
        if (version != null && version.getCode() != 1 && !StringUtils.isEmpty(version.getUrl())) {
            showUpdateDialog(version);//升级按钮弹窗
        }
    }

    @Override
    public void onRequestFailed(String action, String errMsg) {

    }

    /**
     * All four labels share one listener, which dispatches on the clicked view's id.
     */
    public void onLoadComplete() {
        shareTab.setOnClickListener(tabClickListener);
        immsgTab.setOnClickListener(tabClickListener);
        findTab.setOnClickListener(tabClickListener);
        brandTab.setOnClickListener(tabClickListener);
    }

    /**
     * The presenter is created once and refreshed on every call; updateTabStyles calls this too,
     * so each restyle triggers a refresh.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new MainTabPresenter(this);
        }
        presenter.refresh();
    }
    /**
     * 检测日期
     */
    private void checkLoginDate() {
        // 检测导购是否已绑定导购伙伴
        if (!AppSettings.needsGuiderBinding(this)) {
            // Runs only when AppSettings.needsGuiderBinding is false. The guider id is sent as a
            // string, and on success the server's "serverTime" value is stored under
            // LOGIN_DATE_KEY for the date comparison in onCreate.
            GuiderApi.getInstance().updateGuiderLoginTime("" + AppSettings.currentGuider.getGuiderId(), new ApiRequest(this, false, false) {
                @Override
                public void onSuccess(JsonResult data) throws Exception {
                    String serverTime = data.getStringData("serverTime");
                    Prefs.putString(MainActivity.this, LOGIN_DATE_KEY, serverTime);
                }

                @Override
                public void onFinished(int s) {

                }
            });
        }
    }

    /**
     * 关闭侧栏
     */
    private void closeDrawer() {
        //关闭菜单
        Intent intent = new Intent();
        // The drawer is closed through a broadcast, so any component registered for
        // ACTION_CLOSE_DRAWER can react without holding a reference to this activity.
        intent.setAction("ACTION_CLOSE_DRAWER");
        sendBroadcast(intent);//发送信息
    }

    public void bindTaobao() {
        // An analytics event is logged first. The binding result comes back through onAuthResult,
        // because this activity is passed as the TBaoAuthUtil.AuthCallback.
        MobclickAgent.onEvent(this, "loginInHint");
        TBaoAuthUtil.bindTaobaoForResult(MainActivity.this, AppSettings.currentGuider.getGuiderId(), MainActivity.this);
    }

    /**
     * 改变选项卡样式
     */
    @SuppressLint("ResourceAsColor")
    public void updateTabStyles(int selectedTabId) {
        // Walks the children of tabMenu. A TextView child is styled by comparing its own id with
        // selectedTabId, while any other child triggers a full restyle of the four label fields
        // chosen by selectedTabId.
        initPresenter();

        for (int i = 0; i < tabMenu.getChildCount(); i++) {
            View view = tabMenu.getChildAt(i);
            if (view instanceof TextView) {//首先判断是否是TextView,之后判断选定tab后，动态改变tab下的文字与图片
                TextView tabTitle = (TextView) view;
                if (selectedTabId == view.getId()) {
                    // Selected labels use red #d7000f and unselected labels use gray #8B8B8B
                    // throughout this method.
                    tabTitle.setTextColor(Color.parseColor("#d7000f"));
                    // There is no home case in this switch, so in this branch the home label only
                    // changes text color and keeps its current icon.
                    switch (selectedTabId) {
                        case R.id.tab_find:
                            tabTitle.setCompoundDrawables(null,//给动态改变后的tabtitle设定上下左右的图片
                                    getTabDrawable(R.drawable.ic_main_tab_information),null, null);
                            break;
                        case R.id.tab_brand:
                            tabTitle.setCompoundDrawables(null,
                                    getTabDrawable(R.drawable.ic_main_tab_frg_brand_press),
                                    null, null);
                            break;
                        case R.id.tab_immsg:
                            tabTitle.setCompoundDrawables(null,
                                    getTabDrawable(R.drawable.ic_main_tab_immsg_selected),
                                    null, null);
                            break;
                    }
                } else {
                    switch (view.getId()) {
                        case R.id.tab_find:
                            tabTitle.setCompoundDrawables(null,
                                    getTabDrawable(R.drawable.ic_main_tab_information_gray),
                                    null, null);
                            break;
                        case R.id.tab_brand:
                            tabTitle.setCompoundDrawables(null,
                                    getTabDrawable(R.drawable.ic_main_tab_frg_brand),
                                    null, null);
                            break;
                        case R.id.tab_immsg:
                            tabTitle.setCompoundDrawables(null,
                                    getTabDrawable(R.drawable.ic_main_tab_immsg),
                                    null, null);
                            break;
                    }
                    tabTitle.setTextColor(Color.parseColor("#8B8B8B"));

                }
            }else if(selectedTabId==R.id.tab_immsg) {//子视图不是TextView时
                if (selectedTabId == R.id.tab_immsg) {
                    immsgTab.setTextColor(Color.parseColor("#d7000f"));
                    immsgTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_immsg_selected),
                            null, null);

                } else {
                    immsgTab.setTextColor(Color.parseColor("#8B8B8B"));
                    immsgTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_immsg),
                            null, null);
                }
                if (selectedTabId == R.id.tab_find) {
                    findTab.setTextColor(Color.parseColor("#d7000f"));
                    findTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_information),
                            null, null);
                } else {
                    findTab.setTextColor(Color.parseColor("#8B8B8B"));
                    findTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_information_gray),
                            null, null);
                }
                if (selectedTabId == R.id.tab_share) {
                    shareTab.setTextColor(Color.parseColor("#d7000f"));
                    shareTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_share_press),
                            null, null);
                } else {
                    shareTab.setTextColor(Color.parseColor("#8B8B8B"));
                    shareTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_share),
                            null, null);
                }
                if (selectedTabId == R.id.tab_brand) {
                    brandTab.setTextColor(Color.parseColor("#d7000f"));
                    brandTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_brand_press),
                            null, null);
                } else {
                    brandTab.setTextColor(Color.parseColor("#8B8B8B"));
                    brandTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_brand),
                            null, null);
                }
            } else if(selectedTabId==R.id.tab_find) {
                if (selectedTabId == R.id.tab_find) {
                    findTab.setTextColor(Color.parseColor("#d7000f"));
                    findTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_information),
                            null, null);
                } else {
                    findTab.setTextColor(Color.parseColor("#8B8B8B"));
                    findTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_information_gray),
                            null, null);
                }
                if (selectedTabId == R.id.tab_share) {
                    shareTab.setTextColor(Color.parseColor("#d7000f"));
                    shareTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_share_press),
                            null, null);
                } else {
                    shareTab.setTextColor(Color.parseColor("#8B8B8B"));
                    shareTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_share),
                            null, null);
                }
                if (selectedTabId == R.id.tab_brand) {
                    brandTab.setTextColor(Color.parseColor("#d7000f"));
                    brandTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_brand_press),
                            null, null);
                } else {
                    brandTab.setTextColor(Color.parseColor("#8B8B8B"));
                    brandTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_brand),
                            null, null);
                }
                if (selectedTabId == R.id.tab_immsg) {
                    immsgTab.setTextColor(Color.parseColor("#d7000f"));
                    immsgTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_immsg_selected),
                            null, null);

                } else {
                    immsgTab.setTextColor(Color.parseColor("#8B8B8B"));
                    immsgTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_immsg),
                            null, null);
                }
            } else if(selectedTabId==R.id.tab_brand) {
                if (selectedTabId == R.id.tab_brand) {
                    brandTab.setTextColor(Color.parseColor("#d7000f"));
                    brandTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_brand_press),
                            null, null);
                } else {
                    brandTab.setTextColor(Color.parseColor("#8B8B8B"));
                    brandTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_brand),
                            null, null);
                }
                if (selectedTabId == R.id.tab_share) {
                    shareTab.setTextColor(Color.parseColor("#d7000f"));
                    shareTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_share_press),
                            null, null);
                } else {
                    shareTab.setTextColor(Color.parseColor("#8B8B8B"));
                    shareTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_share),
                            null, null);
                }
                if (selectedTabId == R.id.tab_find) {
                    findTab.setTextColor(Color.parseColor("#d7000f"));
                    findTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_information),
                            null, null);
                } else {
                    findTab.setTextColor(Color.parseColor("#8B8B8B"));
                    findTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_information_gray),
                            null, null);
                }
                if (selectedTabId == R.id.tab_immsg) {
                    immsgTab.setTextColor(Color.parseColor("#d7000f"));
                    immsgTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_immsg_selected),
                            null, null);

                } else {
                    immsgTab.setTextColor(Color.parseColor("#8B8B8B"));
                    immsgTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_immsg),
                            null, null);
                }
            } else {
                if(selectedTabId==R.id.tab_share) {
                    shareTab.setTextColor(Color.parseColor("#d7000f"));
                    shareTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_share_press),
                            null, null);
                } else {
                    shareTab.setTextColor(Color.parseColor("#8B8B8B"));
                    shareTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_share),
                            null, null);
                }
                if (selectedTabId==R.id.tab_find) {
                    findTab.setTextColor(Color.parseColor("#d7000f"));
                    findTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_information),
                            null, null);
                } else {
                    findTab.setTextColor(Color.parseColor("#8B8B8B"));
                    findTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_information_gray),
                            null, null);
                }
                if (selectedTabId==R.id.tab_brand) {
                    brandTab.setTextColor(Color.parseColor("#d7000f"));
                    brandTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_brand_press),
                            null, null);
                } else {
                    brandTab.setTextColor(Color.parseColor("#8B8B8B"));
                    brandTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_frg_brand),
                            null, null);
                }
                if (selectedTabId==R.id.tab_immsg) {
                    immsgTab.setTextColor(Color.parseColor("#d7000f"));
                    immsgTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_immsg_selected),
                            null, null);

                } else {
                    immsgTab.setTextColor(Color.parseColor("#8B8B8B"));
                    immsgTab.setCompoundDrawables(null,
                            getTabDrawable(R.drawable.ic_main_tab_immsg),
                            null, null);
                }
            }
        }
    }

    /**
     * 获取Tab图片
     */
    private Drawable getTabDrawable(int selectedTabId) {//android获取图形，首先设定图形资源id，再设定位置，在应用
        // setCompoundDrawables uses the drawable's current bounds, so bounds are set to the
        // minimum size here; without them the icon would draw with empty bounds.
        Drawable drawable = getResources().getDrawable(selectedTabId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 返回按键
     *KeyEvent.KEYCODE_BACK监听该按键，getRepeatCount为0时只处理首次按下
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event, not auto-repeats. It pops a fragment from the back
        // stack when there is one, and otherwise falls through to the double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)//回退堆栈中有条目时，回退一级碎片
                getSupportFragmentManager().popBackStack();
            else
                handleBackPress();
        }
        // Returns false for every key, so no key event is marked as consumed by this method.
        return false;
    }

    public void handleBackPress() {
        // Two presses less than 2000 ms apart exit. A press at t shows the toast and stores t; a
        // press at t+1500 gives 1500, which is not > 2000, so the app closes; a press at t+2500
        // shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();//判断两次退出时间，成立则弹出提示，但未关闭activity，上次等于本次--下次判断不成立，则清楚数据后，退出activity
        } else {
            // The local database is closed before finish. Because exitOnDestroy is normally true,
            // onDestroy then ends the process as well.
            LocalDatabase.getInstance(this).close();
            finish();
            App.getInstance().setNotificationsEnabled(false);
        }
    }

    /**
     * 显示提示对话框
     */
    private void showAlert(String message) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
    }

    /**
     * 保存当前Tab状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab index is saved; onRestoreInstanceState reads it back and onResume reapplies
        // the matching styling.
        outState.putInt(TAB_STATE_KEY, tabState);
    }

    /**
     * 将要和交互
     */
    @Override
    public void onResume() {
        // The reset path is the only one here that changes the visible page; the switch below only
        // restyles the labels to match tabState.
        if (resetTabOnResume) {
            tabState = 0;
            tabHost.setCurrentTab(0);
            updateTabStyles(R.id.tab_share);//设定tab样式
            resetTabOnResume = false;
        }

        switch (tabState) {
            case 0:
                updateTabStyles(R.id.tab_share);
                break;
            case TAB_IMMSG_INDEX:
                updateTabStyles(R.id.tab_immsg);
                break;
            case TAB_BRAND_INDEX:
                updateTabStyles(R.id.tab_brand);
                break;
            case TAB_FIND_INDEX:
                updateTabStyles(R.id.tab_find);
                break;
            default:
                break;
        }
        super.onResume();
    }

    /**
     * 停止交互
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 不可见
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 移除activity清理工作
     */
    @Override
    protected void onDestroy() {
        // Unregistering EventBus here pairs with the register call in onCreate. Clearing
        // GoodsTagModel drops the context that was handed to its getInstance.
        GuiderApi.getInstance().log(this);
        EventBus.getDefault().unregister(this);
        GoodsTagModel.getInstance(this).clearContext();//清除
        super.onDestroy();
        if (exitOnDestroy) {//默认为true
            // System.exit does not return, so pageHelper.execute() below runs only when
            // exitOnDestroy was set to false by the relogin broadcast.
            System.exit(0);
        }
        if(pageHelper != null) {
            pageHelper.execute();
        }
    }

    /**
     * 恢复Tab状态
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as 0, which onResume treats as home.
        tabState = savedInstanceState.getInt(TAB_STATE_KEY);
    }

    /**
     * 可见
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 淘宝授权结果
     */
    @Override
    public void onAuthResult(int actionCode, int state, String data) {
        // Any registered refresh listener reloads after binding, whatever actionCode and state
        // are; the data string is only checked for emptiness.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        if (!StringUtils.isEmpty(data)) {
        }
    }

    @Override
    public void onAuthCompleted() {

    }

    /**
     * A single no-argument callback type nested in this activity.
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * 各种意图响应
     */
    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        // The checks are separate ifs rather than else-ifs, so each action is compared against
        // every case in turn.
        super.onReceiveBroadcast(context, intent);
        if (intent.getAction().equals("action_order_goto")) {
            // Moves to home with its style, the same as a home click but without the drawer
            // broadcast or the home broadcast.
            tabState = 0;
            tabHost.setCurrentTab(0);
            updateTabStyles(R.id.tab_share);
        }
        if (intent.getAction().equals("ACTION_SHOW_LOGIN_OUT_DIALOG")) {
            showLogoutDialog();
        }
        if (intent.getAction().equals("CLOSE_MAINACTIVITY_FOR_RELOGIN")) {
            // Clearing the flag before finish keeps onDestroy from killing the process, so the
            // login screen opened for relogin can continue.
            exitOnDestroy = false;
            finish();
        }
        if (intent.getAction().equals("ACTION_UPDATE_PATCH_COMPLETE")) {//补丁更新完成
            exitOnDestroy = true;
        }

        if (intent.getAction().equalsIgnoreCase(EXIT_ACTION)) {//关闭活动
            // A missing extra reads as 0, so the activity finishes unless the sender set the type
            // to exactly 1.
            final int type = intent.getIntExtra(BROADCAST_TYPE_KEY, 0);
            if (type != 1) {
                finish();
            }
        }

        if (intent.getAction().equalsIgnoreCase("action_main_open_customer_list")) {
            // Does the same as a customer tab click but without the drawer-close broadcast.
            tabHost.setCurrentTab(TAB_BRAND_INDEX);
            updateTabStyles(R.id.tab_brand);
            tabState = TAB_BRAND_INDEX;
            if (!PreferenceHelper.getFindFlag(this)) {
                PreferenceHelper.saveFindFlag(this, true);
            }
        }
    }

    public void showLogoutDialog() {
        // Every call builds a new dialog and overwrites logoutDialog. Its only button dismisses it
        // and opens LoginActivity with CLEAR_TOP and the "isState" extra set to "logout".
        logoutDialog = new BaseDialog(this, R.layout.dialog_login_other, R.style.dialog_common) {

            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isState", "logout");
                startActivity(intent);
            }

            @Override
            public void createContent() {
                super.createContent();
                findViewById(R.id.dialog_logout_btn).setOnClickListener(this);
            }
        };
        logoutDialog.initDialog();
        logoutDialog.setCanceledOnTouchOutside(false);
        // Width is the screen width minus 80 pixels, and the height wraps the content; the window
        // is only available after initDialog.
        logoutDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoutDialog.show();
    }

    public static int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Created during construction on the main thread, so messages posted from the download thread
     * are handled there, where showing a toast is allowed.
     */
    private Handler downloadHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_FAILED:// 下载APK文件出错时要进行的操作
                    ToastUtils.showToast(MainActivity.this,
                            "下载新版本失败");
                    break;
            }
        }
    };

    /**
     * 下载APK文件
     */
    protected void downloadUpdate(final VersionBean version) {
        // The dialog is created and shown on the calling thread and then handed to
        // ApkDownloader.downloadApk, which receives it alongside the URL.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Downloading runs off the main thread. After a 3000 ms pause the installer is started,
        // the first-remind preference is saved as "0", and the dialog is closed. Any exception
        // closes the dialog and posts MSG_DOWNLOAD_FAILED so the failure toast appears on the main
        // thread.
        new Thread() {
            public void run() {
                try {
                    File file = ApkDownloader.downloadApk(version.getUrl(), progressDialog);
                    sleep(3000);
                    installApk(file);
                    // 隐藏当前下载对话框
                    PreferenceHelper.saveFirstRemind(MainActivity.this, "0");
                    progressDialog.dismiss();

                } catch (Exception e) {
                    progressDialog.dismiss();
                    Message msg = downloadHandler.obtainMessage();
                    msg.what = MSG_DOWNLOAD_FAILED;
                    downloadHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 安装新的应用程序
     *
     * @param file 应用程序安装文件的路径
     */
    protected void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "app.guide.quanqiuwa.FileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Below N the plain file Uri is used, together with the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * 获取当前版本名
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // Flags 0 ask for the basic package info of this app only; a lookup failure is thrown to
        // the caller.
        String version = packInfo.versionName;
        return version;
    }

    private void showUpdateDialog(VersionBean versionBean) {
        if (this != null) {
            // A new dialog is built for every qualifying version. Choosing update starts
            // downloadUpdate with the version the dialog returns, and cancelling does nothing.
            VersionUpdateDialog updateDialog = new VersionUpdateDialog(this, versionBean);
            updateDialog.setListener(new VersionUpdateDialog.VersionUpdateListener() {
                @Override
                public void onUpdate(VersionBean version) {
                    downloadUpdate(version);
                }

                @Override
                public void onCancel() {

                }
            });
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
        }
    }

    /**
     * Eventbus订阅类型为MAIN，表示订阅函数在主线程中执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(LogoutEvent event){
        // A LogoutEvent finishes the activity on the main thread. exitOnDestroy is left as it is,
        // so the process also ends unless the relogin broadcast cleared it first.
        finish();
    }
}
