/*
 * Home tab of the guide app. It shows the month and today figures for sales, commission and
 * customers, plus rank texts, a task badge, a banner and a grid of shortcut entries. A left drawer
 * holds the user's avatar, name, store and signature. initView creates HomePresenterImpl and
 * starts the loads, and results come back through the HomeContract.HomeView callbacks.
 * showUserInfo saves the user and then requests the home figures with its channel id, so those
 * figures wait on user info. Avatar and signature edits show a loading dialog and end in a user
 * info reload, which closes it; the broadcasts set up in onAttach close the drawer or rerun the
 * loads.
 */
package app.valrelin.new_view.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.business.taskcenter.TaskCenterActivity;
import app.valrelin.business.topic_share.TopicShareActivity;
import app.valrelin.center.DefaultImageLoader;
import app.valrelin.dialog.EditUserLabelDialog;
import app.valrelin.dialog.LoadingDialog;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.HomeDataEntity;
import app.valrelin.entity.HomeEntity;
import app.valrelin.entity.TaskNumEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.new_view.commission.MyCommissionActivity;
import app.valrelin.new_view.customerlist.ConversationListActivity;
import app.valrelin.new_view.customerlist.MyCustomerListActivity;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupActivity;
import app.valrelin.new_view.invite_vip.InviteVipActivity;
import app.valrelin.new_view.performance_rank.PerformanceRankActivity;
import app.valrelin.new_view.sale_detail.SaleDetailNewActivity;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;
import app.valrelin.user.UserSession;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.customerAnalysis.NewCustomerFeatureAnalysisActivity;
import app.valrelin.view.settting.MySettingActivity;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.Component.picker.ImagePicker;
import com.sylarix.businessframe.Component.picker.ImagePickerDialog;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购APP主界面-首页
 */
public class HomeFragment extends BaseFragment implements HomeContract.HomeView {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_home, false, true);
    }

    private TextView titleText;
    private TextView monthFeeText;
    private TextView todayFeeText;
    private TextView monthCommissionText;
    private TextView todayCommissionText;
    private TextView customerCountText;
    private TextView todayCustomerCountText;
    private TextView performanceRankText;
    private TextView commissionRankText;
    private TextView taskNumText;
    private Banner banner;

    private ImageView userLogoView;
    private DrawerLayout drawerLayout;
    private LinearLayout drawerMenuLayout;
    private ImageView drawerUserLogoView;
    private TextView userNameText;
    private TextView shopNameText;
    private TextView signatureText;

    private ImagePicker photoPicker;
    private ImagePickerDialog photoSheet;
    private EditUserLabelDialog signatureDialog;
    private LoadingDialog loadingDialog;

    /**
     * Filled in the same loop as the banner's image list, so a click position on the banner
     * indexes the matching detail here.
     */
    private List<DecorationEntity.DecorationDetail> bannerDetails = new ArrayList<>();

    /**
     * Created in initView; onRefresh and onDestroy check it for null because they can run when it
     * does not exist yet.
     */
    private HomeContract.HomePresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // MainActivity closes the drawer on every tab click, and refreshes the home when its tab is
        // tapped again.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_DRAWER");
        intentFilter.addAction("com.sylarix.shop.fragment.mainFragment");
        setIntentFilter(intentFilter);
    }

    @Override
    public void initView() {
        super.initView();
        titleText = (TextView) findViewById(R.id.tv_title);
        StringUtils.setText(titleText, getActivity().getResources().getString(R.string.app_name));
        monthFeeText = (TextView) findViewById(R.id.tv_thisMonthTotalFee);
        todayFeeText = (TextView) findViewById(R.id.tv_thisTodayTotalFee);
        monthCommissionText = (TextView) findViewById(R.id.tv_thisMonthCommission);
        todayCommissionText = (TextView) findViewById(R.id.tv_commission_today_monty);
        customerCountText = (TextView) findViewById(R.id.tv_customer_count);
        todayCustomerCountText = (TextView) findViewById(R.id.tv_customer_count_today);
        performanceRankText = (TextView) findViewById(R.id.tv_performance_rank);
        commissionRankText = (TextView) findViewById(R.id.tv_commission_rank);
        taskNumText = (TextView) findViewById(R.id.tv_task_num);
        banner = (Banner) findViewById(R.id.home_banner);
        userLogoView = (ImageView) findViewById(R.id.rivUserLogo);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerMenuLayout = (LinearLayout) findViewById(R.id.llytMeDrawer);
        drawerUserLogoView = (ImageView) findViewById(R.id.rivMeUserLogo);
        userNameText = (TextView) findViewById(R.id.tvMeUserName);
        shopNameText = (TextView) findViewById(R.id.tvMeShopName);
        signatureText = (TextView) findViewById(R.id.tvMeSignature);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ZhugeTracker.getInstance().trackBottomBannerClick(getActivity());
                // position comes from the banner and indexes bannerDetails, which showBanner keeps
                // in the same order as the images.
                DecorationJumper.getInstance().jumpByLinkType(getActivity(), bannerDetails.get(position));
            }
        });

        presenter = new HomePresenterImpl(this);
        // User info first: its channel id is needed for the home data (see showUserInfo).
        presenter.loadUserInfo();
        presenter.loadHomeBanner("");
        presenter.loadTaskNum();
        presenter.collectData();

        // Bound after the presenter exists, because the avatar and signature handlers call into
        // it.
        bindClickListeners();
    }

    /**
     * Every entry shares the one clickListener, which tells them apart by view id.
     */
    public void bindClickListeners() {
        userLogoView.setOnClickListener(clickListener);
        findViewById(R.id.rl_msg).setOnClickListener(clickListener);
        findViewById(R.id.llyt_performance_rank).setOnClickListener(clickListener);
        findViewById(R.id.llyt_commission_rank).setOnClickListener(clickListener);
        findViewById(R.id.llyt_customer_count).setOnClickListener(clickListener);
        findViewById(R.id.llyt_thisMonthTotalFee).setOnClickListener(clickListener);
        findViewById(R.id.llyt_thisMonthCommission).setOnClickListener(clickListener);
        findViewById(R.id.tv_invite_vip).setOnClickListener(clickListener);
        findViewById(R.id.tv_invite_white_vip).setOnClickListener(clickListener);
        findViewById(R.id.tv_invite_black_vip).setOnClickListener(clickListener);
        findViewById(R.id.tv_micro_shop).setOnClickListener(clickListener);
        findViewById(R.id.tv_commission_goods).setOnClickListener(clickListener);
        findViewById(R.id.tv_topic_share).setOnClickListener(clickListener);
        findViewById(R.id.tv_customer_group).setOnClickListener(clickListener);
        findViewById(R.id.tv_customer_portrait).setOnClickListener(clickListener);
        findViewById(R.id.tv_send_coupons).setOnClickListener(clickListener);
        findViewById(R.id.rl_task).setOnClickListener(clickListener);
        drawerUserLogoView.setOnClickListener(clickListener);
        signatureText.setOnClickListener(clickListener);
        findViewById(R.id.rlytMeSettings).setOnClickListener(clickListener);
    }

    /**
     * Every entry is counted first, then dropped when fastClickAvoider is null or reports a fast
     * click. The avatar and the drawer entries skip the check.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ZhugeTracker tracker = ZhugeTracker.getInstance();
            // The first switch only records the click, except for the four avatar and drawer
            // cases, which act and return; rl_task has no case here and goes straight to the check
            // below.
            switch (v.getId()) {
                case R.id.rivUserLogo:
                    tracker.trackHeadClick(getActivity());
                    // The drawer is opened only from the home avatar; toggleDrawer only ever
                    // closes it.
                    drawerLayout.openDrawer(Gravity.LEFT);
                    return;
                case R.id.rivMeUserLogo:
                    pickHeadImage();
                    return;
                case R.id.tvMeSignature:
                    editSignature();
                    return;
                case R.id.rlytMeSettings:
                    // The drawer is closed before settings opens, so it is already shut when the
                    // user comes back.
                    toggleDrawer();
                    startActivity(new Intent(getActivity(), MySettingActivity.class), false);
                    return;
                case R.id.rl_msg:
                    tracker.trackMessageClick(getActivity());
                    break;
                case R.id.llyt_performance_rank:
                    tracker.trackRankingClick(getActivity());
                    break;
                case R.id.llyt_commission_rank:
                    tracker.trackCommissionRankingClick(getActivity());
                    break;
                case R.id.llyt_customer_count:
                    tracker.trackMemberCountClick(getActivity());
                    break;
                case R.id.llyt_thisMonthTotalFee:
                    tracker.trackMonthPerformanceClick(getActivity());
                    break;
                case R.id.llyt_thisMonthCommission:
                    tracker.trackMonthCommissionClick(getActivity());
                    break;
                case R.id.tv_invite_vip:
                    tracker.trackInviteMemberClick(getActivity());
                    break;
                case R.id.tv_invite_white_vip:
                    tracker.trackInviteWhiteGoldClick(getActivity());
                    break;
                case R.id.tv_invite_black_vip:
                    tracker.trackInviteBlackGoldClick(getActivity());
                    break;
                case R.id.tv_micro_shop:
                    tracker.trackMyMicroStoreClick(getActivity());
                    break;
                case R.id.tv_commission_goods:
                    tracker.trackCommissionBoomClick(getActivity());
                    break;
                case R.id.tv_topic_share:
                    tracker.trackTopicShareClick(getActivity());
                    break;
                case R.id.tv_customer_group:
                    tracker.trackMemberGroupClick(getActivity());
                    break;
                case R.id.tv_customer_portrait:
                    tracker.trackMemberPortraitClick(getActivity());
                    break;
                case R.id.tv_send_coupons:
                    tracker.trackTargetCouponClick(getActivity());
                    break;
            }
            // getActivity is null once the fragment is detached, and every target below needs it
            // to build an Intent or start a screen.
            if (fastClickAvoider == null || fastClickAvoider.isFastClick() || getActivity() == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.rl_msg://消息
                    startActivity(new Intent(getActivity(), ConversationListActivity.class), false);
                    break;
                case R.id.llyt_performance_rank://业绩排名
                    // One rank screen serves both entries, told apart by rank_type: 1 for
                    // performance here, 2 for commission below.
                    startActivity(new Intent(getActivity(), PerformanceRankActivity.class).putExtra("rank_type", 1), false);
                    break;
                case R.id.llyt_commission_rank://佣金排名
                    startActivity(new Intent(getActivity(), PerformanceRankActivity.class).putExtra("rank_type", 2), false);
                    break;
                case R.id.llyt_customer_count://会员总数
                    startActivity(new Intent(getActivity(), MyCustomerListActivity.class), false);
                    break;
                case R.id.llyt_thisMonthTotalFee://本月业绩
                    SaleDetailNewActivity.start(getActivity());
                    break;
                case R.id.llyt_thisMonthCommission://本月佣金
                    MyCommissionActivity.start(getActivity());
                    break;
                case R.id.tv_invite_vip://邀请会员
                    // One invite screen serves three tiers, and invite_vip_type 1, 2 and 3 follow
                    // the order of the three entries.
                    startActivity(new Intent(getActivity(), InviteVipActivity.class).putExtra("invite_vip_type", 1), false);
                    break;
                case R.id.tv_invite_white_vip://邀请白金
                    startActivity(new Intent(getActivity(), InviteVipActivity.class).putExtra("invite_vip_type", 2), false);
                    break;
                case R.id.tv_invite_black_vip://邀请黑金
                    startActivity(new Intent(getActivity(), InviteVipActivity.class).putExtra("invite_vip_type", 3), false);
                    break;
                case R.id.tv_micro_shop://我的微店
                    // MicroShopActivity is opened by two entries, and the page_FROM extra selects
                    // the shop page or the classification page.
                    startActivity(new Intent(getActivity(), MicroShopActivity.class).putExtra("page_FROM", "page_micro_shop"), false);
                    break;
                case R.id.tv_commission_goods://分佣爆款
                    startActivity(new Intent(getActivity(), MicroShopActivity.class).putExtra("page_FROM", "page_classification"), false);
                    break;
                case R.id.tv_topic_share://专题分享
                    startActivity(new Intent(getActivity(), TopicShareActivity.class), false);
                    break;
                case R.id.tv_customer_group://会员分组
                    startActivity(new Intent(getActivity(), CustomerGroupActivity.class), false);
                    break;
                case R.id.tv_customer_portrait://会员画像
                    startActivity(new Intent(getActivity(), NewCustomerFeatureAnalysisActivity.class), false);
                    break;
                case R.id.tv_send_coupons://定向派券
                    startActivity(new Intent(getActivity(), SendCouponsActivity.class), false);
                    break;
                case R.id.rl_task://任务中心
                    TaskCenterActivity.start(getActivity());
                    break;
            }
        }
    };

    public void toggleDrawer() {
        // drawerLayout is null until initView runs; the check lets a close broadcast call this at
        // any time.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerMenuLayout);
        }
    }

    /**
     * 更换头像：选图后先上传，再用返回的地址更新头像
     */
    public void pickHeadImage() {
        // Both storage permissions are requested together; on denial nothing is shown and no
        // picker is created.
        PermissionManager.getInstance().requestPermissions(getActivity(), new PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                // The picker and its sheet are built on the first grant and reused, so the
                // callback is attached only once; the cast requires the host activity to be a
                // BaseActivity.
                if (photoPicker == null) {
                    photoPicker = new ImagePicker((BaseActivity) getActivity(), "/VALRELIN");
                    photoPicker.setCropEnabled(true);
                    photoPicker.setCallback(new ImagePicker.Callback() {
                        @Override
                        public void onPathResult(String filePath) {
                            // Only the file path is used; an empty path does nothing, and the
                            // loading dialog is not shown.
                            if (!StringUtils.isEmpty(filePath)) {
                                // The dialog stays up through uploadHeadImage, onUploadSuccess,
                                // updateHeadImg, onHeadImageUpdated and loadUserInfo, until
                                // showUserInfo or onRequestFailed closes it.
                                showLoading();
                                presenter.uploadHeadImage(getContext(), filePath);
                            }
                        }

                        @Override
                        public void onImageResult(Bitmap bitmap) {
                        }
                    });
                    photoSheet = new ImagePickerDialog(getActivity(), photoPicker);
                }
                photoSheet.show();
            }

            @Override
            public void onDenied(String errorMsg) {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 修改个性签名
     */
    public void editSignature() {
        // Built once and reused; the listener reads the field, which is set by the time onConfirm
        // runs.
        if (signatureDialog == null) {
            signatureDialog = new EditUserLabelDialog(getActivity(), new EditUserLabelDialog.SignatureListener() {
                @Override
                public void onConfirm(String signature) {
                    // The edit dialog closes before loading starts; commitSignature then leads to
                    // onCommitSuccess, which reloads user info, and showUserInfo closes the
                    // loading dialog.
                    signatureDialog.dismiss();
                    showLoading();
                    presenter.commitSignature(signature);
                }
            });
        }
        signatureDialog.show();
    }

    /**
     * Reuses an existing dialog, so two overlapping calls share one dialog and a single
     * dismissLoading closes it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists, so showUserInfo can call it on every load, including
     * refreshes that never showed one; clearing the field makes the next showLoading build a new
     * dialog.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showUserInfo(UserEntity userEntity) {
        dismissLoading();
        // A null user stops the chain here: home data is not requested.
        if (userEntity == null) {
            FToastUtils.init().show("获取用户信息失败");
            return;
        }
        // The user is stored in UserSession before any view is filled.
        UserSession.getInstance().saveUser(userEntity);
        // The same head image goes to the home avatar and the drawer avatar, with the default
        // guide drawable as the fallback.
        ImageLoader.getInstance().displayImage(userEntity.getHeadImg(), R.drawable.img_default_guider, userLogoView);
        ImageLoader.getInstance().displayImage(userEntity.getHeadImg(), R.drawable.img_default_guider, drawerUserLogoView);
        userNameText.setText(userEntity.getName());
        shopNameText.setText(userEntity.getStoreName());
        // An empty signature shows the edit prompt instead, so the tappable text is never blank.
        signatureText.setText(StringUtils.isEmpty(userEntity.getSignature()) ? "编辑个性签名" : userEntity.getSignature());
        // The channel id is turned into a string by concatenation; for example, 12 becomes "12".
        presenter.loadHomeDataNew("" + userEntity.getChannelId());
    }

    @Override
    public void showHomeDataNew(HomeEntity data) {
        // Null data leaves the previous numbers on screen.
        if (data == null) {
            return;
        }
        showNumbers(data.getMonthPerformance(), data.getTodayPerformance(), data.getMonthCommission(),
                data.getTodayCommission(), data.getCusNum(), data.getTodayCusNum());
        // An empty ranking shows the "no data" text instead of a blank.
        performanceRankText.setText(StringUtils.isEmpty(data.getMonthPerformanceRanking()) ? "暂无" : data.getMonthPerformanceRanking());
        commissionRankText.setText(StringUtils.isEmpty(data.getMonthCommissionRanking()) ? "暂无" : data.getMonthCommissionRanking());
    }

    @Override
    public void showHomeData(HomeDataEntity data) {
        if (data == null || data.getHomePageDto() == null) {
            return;
        }
        HomeDataEntity.HomePageDtoBean dto = data.getHomePageDto();
        showNumbers(dto.getMonthPerformance(), dto.getTodayPerformance(), dto.getMonthCommission(),
                dto.getTodayCommission(), dto.getCusNum(), dto.getTodayCusNum());
        if (data.getMyGetPerformance() != null) {
            // The rank is shown only when performance is above 0; for example, performance 0 with
            // ranking 5 shows "暂无". A missing MyGetPerformance leaves the old text.
            performanceRankText.setText(data.getMyGetPerformance().getPerformance() > 0 ? data.getMyGetPerformance().getRanking() + "" : "暂无");
        }
    }

    /**
     * Null values become empty text; the today labels get a prefix, so a todayCusNum of "3" shows
     * "今日+3" and a null shows "今日+".
     */
    private void showNumbers(String monthFee, String todayFee, String monthCommission, String todayCommission,
                             String cusNum, String todayCusNum) {
        monthFeeText.setText(StringUtils.nullToEmpty(monthFee));
        todayFeeText.setText("今日" + StringUtils.nullToEmpty(todayFee));
        monthCommissionText.setText(StringUtils.nullToEmpty(monthCommission));
        todayCommissionText.setText("今日" + StringUtils.nullToEmpty(todayCommission));
        customerCountText.setText(StringUtils.nullToEmpty(cusNum));
        todayCustomerCountText.setText("今日+" + StringUtils.nullToEmpty(todayCusNum));
    }

    @Override
    public void showBanner(DecorationEntity entity) {
        // Cleared before refilling, so positions stay aligned with the new images; a null entity
        // leaves both lists empty and hides the banner.
        bannerDetails.clear();
        List<String> imageUrls = new ArrayList<>();
        if (entity != null && entity.getModuleDatas() != null) {
            for (DecorationEntity.DecorationModule module : entity.getModuleDatas()) {
                // Modules without details add nothing, but the loop still reads the modules that
                // follow.
                if (module.getDetails() == null) {
                    continue;
                }
                for (DecorationEntity.DecorationDetail detail : module.getDetails()) {
                    bannerDetails.add(detail);
                    // Each detail adds one image URL from its value, in the same order as
                    // bannerDetails.
                    imageUrls.add(detail.getValue());
                }
            }
        }
        // The banner stays hidden when the page has no images.
        banner.setVisibility(imageUrls.isEmpty() ? View.GONE : View.VISIBLE);
        if (!imageUrls.isEmpty()) {
            // Each image stays 3000 ms, and auto-play is on only when there are at least two
            // images.
            banner.setDelayTime(3000);
            banner.setImageLoader(new DefaultImageLoader());
            banner.isAutoPlay(imageUrls.size() > 1);
            banner.setImages(imageUrls);
            banner.start();
        }
    }

    @Override
    public void showTaskNum(TaskNumEntity entity) {
        // A count of 0 or less, or a null entity, hides the badge; a count of 4 shows "4".
        if (entity == null || entity.getNum() <= 0) {
            taskNumText.setVisibility(View.GONE);
        } else {
            taskNumText.setVisibility(View.VISIBLE);
            taskNumText.setText(entity.getNum() + "");
        }
    }

    @Override
    public void onUploadSuccess(String url) {
        // The upload is followed by a profile update that uses the returned URL.
        presenter.updateHeadImg(url);
    }

    @Override
    public void onHeadImageUpdated() {
        // Reloading user info shows the new avatar in both views and closes the loading dialog.
        presenter.loadUserInfo();
    }

    @Override
    public void onCommitSuccess() {
        FToastUtils.init().show("修改成功");
        // The reload shows the new signature in the drawer.
        presenter.loadUserInfo();
    }

    @Override
    public void onRequestFailed(String code, String message) {
        // This is the error path of the user info, home data, head image and signature requests.
        dismissLoading();
        // A toast appears only for codes "-1" and "-5" with a non-empty message; other codes only
        // close the loading dialog.
        if (!StringUtils.isEmpty(message) && ("-1".equals(code) || "-5".equals(code))) {
            FToastUtils.init().show(message);
        }
    }

    @Override
    public void onRefresh() {
        // Reruns three of the four initial loads, but not collectData; the home figures follow
        // through showUserInfo.
        if (presenter != null) {
            presenter.loadUserInfo();
            presenter.loadHomeBanner("");
            presenter.loadTaskNum();
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // Any other action registered in onAttach, that is the home refresh action, reruns the
        // loads.
        if ("ACTION_CLOSE_DRAWER".equals(intent.getAction())) {
            toggleDrawer();
        } else {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the pending loads, so no request callback touches this fragment after it is
        // destroyed.
        if (presenter != null)
            presenter.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker exists only after a first permission grant; before that, results are not
        // handled here.
        if (photoPicker != null) {
            photoPicker.handleActivityResult(data, requestCode, resultCode);
        }
    }
}
