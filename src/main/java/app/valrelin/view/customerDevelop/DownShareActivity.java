/*
 * Runs the member-invitation screen: onPreInit reads the launch extras, registers a receiver that
 * closes the screen when a send-success broadcast arrives, and builds a tabbed ViewPager whose
 * titles are matched to the number of fragments added. The public share methods each build a
 * ShareContent and pass it to ShareManager together with the same styled bottom dialog, differing
 * only in texts, image, target URL and platform list. ShareInfoLoader, reached through
 * onLoadComplete, fetches the invite response from GuiderApi, stores it in LocalDatabase, falls
 * back to that copy when offline or on failure, and keeps the last result in memory. The receiver
 * registered in onPreInit is released in onDestroy.
 */
package app.valrelin.view.customerDevelop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.webpage.WebUrlHelper;
import app.valrelin.user.UserSession;
import app.valrelin.view.BindBankDialog;
import app.valrelin.view.NoScrollViewPager;

import com.android.volley.VolleyError;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.dialog.BottomShareDialog;

import org.json.JSONObject;

/**
 * 名称：  会员邀请
 * 功能说明：下线分享页面
 */

public class DownShareActivity extends BaseActivity implements TBaoAuthUtil.AuthCallback {
    /**
     * Keeps onPreInit from registering the receiver a second time; registerSendMessageReceiver
     * sets it, and onDestroy unregisters without clearing it.
     */
    public boolean receiverRegistered = false;
    /**
     * Taken from the launch intent when online; offline it is replaced by the value last saved in
     * Prefs.
     */
    private int haveWx;
    private BindBankDialog bindTaobaoDialog;
    /**
     * When true, the pager opens on its second tab instead of the first.
     */
    private boolean fromShoppingGuide = false;
    /**
     * List order fixes each fragment's tab position, and getCount returns its size, so tabTitles
     * must hold at least this many entries or getPageTitle goes out of bounds.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private static final String TAG = "DownShareActivity";
    /**
     * Created with the field initialisers, so there is one loader per activity instance, and it
     * keeps a reference to this activity.
     */
    private ShareInfoLoader shareInfoLoader = new ShareInfoLoader(this);


    /**
     * Default titles; onPreInit swaps the array for one whose length matches the fragment list.
     */
    private String[] tabTitles = {"邀请会员", "邀请白金", "邀请黑金", "邀请充值"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_downshare_layout, R.layout.title_default);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        readIntentExtras();
        initTitleBar();
        // Guard so a repeated onPreInit does not register the same receiver twice.
        if (!receiverRegistered) {
            registerSendMessageReceiver();
        }
        NoScrollViewPager vp_invitation_detail = (NoScrollViewPager) findViewById(R.id.vp_invitation_detail);
        DownShareActivity.InvitationPagerAdapter adapter = new DownShareActivity.InvitationPagerAdapter(getSupportFragmentManager());
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        pagerSlidingTabStrip.setIndicatorColor(Color.parseColor("#d7000f"));
        pagerSlidingTabStrip.setCurrentTabTextColor(Color.parseColor("#d7000f"));
        // The tab strip takes pixels, so 14sp is converted for the current screen density.
        pagerSlidingTabStrip.setTextSize(ScreenUtils.spToPx(this, 14.0F));
        pagerSlidingTabStrip.setTextColor(Color.parseColor("#d7000f"));
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        RegisteredMemberFragment memberInvitationFragment = new RegisteredMemberFragment();
        RegisteredMemberInvitationFragment invitationMemberFragment = new RegisteredMemberInvitationFragment();
        InvitationGuideFragment invitationGuideFragment = new InvitationGuideFragment();
        InvitationRechargeFragment invitationRechargeFragment = new InvitationRechargeFragment();
        fragments.add(memberInvitationFragment);
        fragments.add(invitationMemberFragment);
        // Titles are picked by how many fragments were added. With the two added just above, size
        // is 2, so the strip shows two titles; a single fragment hides the strip, and a size
        // outside 1–4 keeps the default array.
        switch (fragments.size()) {
            case 1:
                pagerSlidingTabStrip.setVisibility(View.GONE);
                break;
            case 2:
                tabTitles = new String[]{"邀请会员", "邀请白金"};
                break;
            case 3:
                tabTitles = new String[]{"邀请会员", "邀请白金", "邀请充值"};
                break;
            case 4:
                tabTitles = new String[]{"邀请会员", "邀请白金", "邀请黑金", "邀请充值"};
                break;
        }
        // The adapter must be set before the strip is linked, because setViewPager builds its tabs
        // from the pager's adapter and titles.
        vp_invitation_detail.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(vp_invitation_detail);
        if (fromShoppingGuide) {
            // Index 1 exists only because at least two fragments were added above.
            vp_invitation_detail.setCurrentItem(1);
        }
        findViewById(R.id.ibt_back).setOnClickListener(clickListener);

    }

    /**
     * Hands out the activity's single loader, so every caller shares the same in-memory cache.
     */
    public ShareInfoLoader onLoadComplete() {
        return shareInfoLoader;
    }

    /**
     * Online, the intent value is persisted; offline, the stored value wins. Example: a launch
     * with haveWX=1 while online saves 1, and a later offline launch with no extra still ends with
     * haveWx = 1.
     */
    private void readIntentExtras() {
        haveWx = getIntent().getIntExtra("haveWX", 0);
        fromShoppingGuide = getIntent().getBooleanExtra("isMyShoppingGuideActivity", false);

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            Prefs.putInt(this, "haveWX", haveWx);
        } else {
            haveWx = Prefs.getInt(this, "haveWX");
        }

    }

    /**
     * The dialog appears only when both stored flags are 0; pressing its bind button closes it and
     * starts the TBaoAuthUtil flow for the current guider, which reports back through onAuthResult
     * and onAuthCompleted.
     */
    private void showBindTaobaoDialog() {
        int isBindTaoBao = Prefs.getInt(this, "isBindTaoBao");
        int isSelfOrderTrade = Prefs.getInt(this, "isSelfOrderTrade");
        if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {
            bindTaobaoDialog = new BindBankDialog(this);
            bindTaobaoDialog.setGoBindClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindTaobaoDialog.dismiss();
                    TBaoAuthUtil.bindTaobaoForResult(DownShareActivity.this, AppSettings.currentGuider.getId(), DownShareActivity.this);
                }
            });
            bindTaobaoDialog.setBankText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            bindTaobaoDialog.show();
        }
    }

    /**
     * Serves the fragments list in order and reads titles from the activity's current tabTitles
     * array.
     */
    private class InvitationPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {


        public InvitationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment learns its tab index through the "type" argument, set every time the
            // pager asks for the item.
            Bundle args = new Bundle();
            args.putInt("type", position);
            fragments.get(position).setArguments(args);
            return fragments.get(position);
        }

    }

    private void initTitleBar() {
        TextView updateOrder = (TextView) findViewById(R.id.tv_title);
        updateOrder.setText("邀请会员");
        // The icon is hidden, yet it keeps the click listener, so showing it again opens
        // notifications.
        ImageView ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setBackgroundResource(R.drawable.ic_prompt1);
        ivShare.setOnClickListener(clickListener);
        ivShare.setVisibility(View.GONE);


    }

    //注册发送消息成功的广播
    public void registerSendMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_send_message_success");
        registerReceiver(sendMessageReceiver, intentFilter);
        receiverRegistered = true;
    }

    /**
     * One listener handles both title-bar buttons by view id: back closes the screen, the share
     * icon opens notifications.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ibt_back) {
                finish();
            } else if (i == R.id.iv_share) {
                Navigator.openNotifications(DownShareActivity.this);
            }
        }
    };

    private BroadcastReceiver sendMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the send-success action finishes the screen; the match ignores letter case.
            if (action.equalsIgnoreCase("action_send_message_success")) {
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The target URL is the default H5 base plus currPath plus the user id, then common
     * parameters. Example: path "/downShare?guideId=" with user id 42 gives base +
     * "/downShare?guideId=42". A path matching none of the three branches leaves title and text
     * unset.
     */
    public void shareGuideToPlatforms(final String currPath) {
        MobclickAgent.onEvent(this, "DownLaiDianYiTabShareEvent");
        String appLogo = AppSettings.getLogoUrl();
        // Runs once; a non-zero stored appType swaps the default logo for the stored "appLogo"
        // value.
        for (int i = 0; i < 1; i++) {
            int appType = Prefs.getInt(this, "appType", 0);
            if (appType != 0) {
                appLogo = Prefs.getString(this, "appLogo");
            }
        }

        ShareContent content = new ShareContent();
        if ("/guideOrder/shopping?guideId=".equals(currPath)) {
            content.setTitle("欢迎加入" + App.getInstance().getString(R.string.SHARE_NAME) + "，" + "1分钟开店翻身当老板！");
            content.setText("自购可省钱，分享可赚钱！快来加入我们开启赚钱之旅吧！");
        } else if ("/downShare?guideId=".equals(currPath)) {
            content.setTitle("重要的事只说一遍！会员身份限量领取啦！");
            content.setText("领特殊身份，享会员特权，还能召唤暖暖的专属导购哦！");
        } else if ("/member/index?app=0&shareGuideId=".equals(currPath)) {
            content.setTitle("终于等到你！“" + App.getInstance().getString(R.string.SHARE_NAME) + "”白金会员限量兑换！");
            content.setText("领特殊身份，享白金特权，还能召唤暖暖的专属导购哦！");
        }
        content.setImageUrl(appLogo);
        content.setTargetUrl(WebUrlHelper.appendCommonParams(AppSettings.getDefaultH5Url() + currPath + UserSession.getInstance().getUser().getId(), false));
        Platform[] platforms = ShareConfig.getDefaultPlatforms();

        ShareManager.getInstance().share(DownShareActivity.this, content, platforms, new BottomShareDialog(this) {
            @Override
            public int getBackgroundRes() {
                return R.drawable.share_dialog_bg;
            }

            @Override
            public int getTitleColor() {
                return R.color.dark_text_color;
            }

            @Override
            public int getButtonColor() {
                return R.color.main_color;
            }

            @Override
            public int getButtonTextColor() {
                return R.color.white;
            }
        }, null);
    }

    /**
     * Same title and text choice as shareGuideToPlatforms, but the caller supplies both the image
     * and the target URL directly, and the stored logo is not consulted.
     */
    public void shareCustomContent(final String currPath, String h5QrcodeUrl, String aliImageUrl) {
        MobclickAgent.onEvent(this, "DownLaiDianYiTabShareEvent");
        ShareContent content = new ShareContent();
        if ("/guideOrder/shopping?guideId=".equals(currPath)) {
            content.setTitle("欢迎加入" + App.getInstance().getString(R.string.SHARE_NAME) + "，" + "1分钟开店翻身当老板！");
            content.setText("自购可省钱，分享可赚钱！快来加入我们开启赚钱之旅吧！");
        } else if ("/downShare?guideId=".equals(currPath)) {
            content.setTitle("重要的事只说一遍！会员身份限量领取啦！");
            content.setText("领特殊身份，享会员特权，还能召唤暖暖的专属导购哦！");
        } else if ("/member/index?app=0&shareGuideId=".equals(currPath)) {
            content.setTitle("终于等到你！“" + App.getInstance().getString(R.string.SHARE_NAME) + "”白金会员限量兑换！");
            content.setText("领特殊身份，享白金特权，还能召唤暖暖的专属导购哦！");
        }
        content.setImageUrl(aliImageUrl);
        content.setTargetUrl(h5QrcodeUrl);
        Platform[] platforms = ShareConfig.getDefaultPlatforms();

        ShareManager.getInstance().share(DownShareActivity.this, content, platforms, new BottomShareDialog(this) {
            @Override
            public int getBackgroundRes() {
                return R.drawable.share_dialog_bg;
            }

            @Override
            public int getTitleColor() {
                return R.color.dark_text_color;
            }

            @Override
            public int getButtonColor() {
                return R.color.main_color;
            }

            @Override
            public int getButtonTextColor() {
                return R.color.white;
            }
        }, null);
    }


    /**
     * Shares a fixed link with fixed texts and uses the alliance platform list rather than the
     * default one.
     */
    public void shareAllianceLink() {
        MobclickAgent.onEvent(this, "DownLaiDianYiTabShareEvent");
        String appLogo = AppSettings.getLogoUrl();
        for (int i = 0; i < 1; i++) {
            int appType = Prefs.getInt(this, "appType", 0);
            if (appType != 0) {
                appLogo = Prefs.getString(this, "appLogo");
            }
        }
        ShareContent content = new ShareContent();
        content.setTitle("【有人@你】万里挑一，恭喜你获得" + App.getInstance().getString(R.string.SHARE_NAME) + "加盟资格！");
        content.setText("分享商品能赚钱，自购商品可省钱，轻轻松松月入万元，快来开启赚钱之旅吧！");
        content.setImageUrl(appLogo);
        content.setTargetUrl(WebUrlHelper.appendCommonParams("http://app.mall.example/app/2a852.html", false));
        Platform[] platforms = ShareConfig.getAlliancePlatforms();
        ShareManager.getInstance().share(DownShareActivity.this, content, platforms, new BottomShareDialog(this) {
            @Override
            public int getBackgroundRes() {
                return R.drawable.share_dialog_bg;
            }

            @Override
            public int getTitleColor() {
                return R.color.dark_text_color;
            }

            @Override
            public int getButtonColor() {
                return R.color.main_color;
            }

            @Override
            public int getButtonTextColor() {
                return R.color.white;
            }
        }, null);
    }

    /**
     * Puts the given string in the image URL field only, with no title, text or target; passing
     * null instead of a dialog leaves the choice of picker to ShareManager.
     */
    public void shareTextToPlatforms(String currContent) {
        ShareContent content = new ShareContent();
        content.setImageUrl(currContent);
        Platform[] platforms = ShareConfig.getDefaultPlatforms();
        ShareManager.getInstance().share(DownShareActivity.this, content, platforms, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the receiver after unregistering means a second pass through this code skips the
        // unregister call.
        if (sendMessageReceiver != null) {
            unregisterReceiver(sendMessageReceiver);
            sendMessageReceiver = null;
        }
    }


    @Override
    public void onAuthResult(int shopGuideId, int status, String taobaoNick) {
        LogUtils.debug(TAG, "nick=" + taobaoNick);
    }

    @Override
    public void onAuthCompleted() {
    }


    /**
     * Caches the last invite response so later requests can be answered without a query while
     * offline.
     */
    public static final class ShareInfoLoader {
        private DownShareActivity activity;
        private BaseResponse cachedShareInfo;

        public ShareInfoLoader(DownShareActivity activity) {
            this.activity = activity;
        }

        /**
         * A request is made when the caller reports network or nothing is cached yet; the real
         * network state then picks the source. Example: networkAvailable=false with a cached
         * response returns the cache at once; networkAvailable=true on an offline device reads the
         * local copy.
         */
        public void loadShareInfo(boolean networkAvailable, QrCodeCallback callback) {
            if (networkAvailable || cachedShareInfo == null) {
                boolean networkAvailableNow = NetworkUtils.isNetworkAvailable(activity);
                if (networkAvailableNow) {
                    loadFromNetwork(callback);
                } else {
                    loadFromLocal(callback);
                }
            } else {
                callback.onQrCodeLoaded(cachedShareInfo);
            }
        }

        private void loadFromLocal(QrCodeCallback callback) {
            // Only the first stored JSON is used; a null or empty list reports a
            // network-unavailable error instead of data.
            ArrayList<JSONObject> jsonObjectList = LocalDatabase.getInstance(activity).getTwoDimensionJsonList();
            if (jsonObjectList != null && jsonObjectList.size() > 0) {
                JSONObject jsonObject = jsonObjectList.get(0);
                cachedShareInfo = new BaseResponse(jsonObject);
                callback.onQrCodeLoaded(cachedShareInfo);
            } else {
                callback.onQrCodeError("网络连接不可用");
            }
        }

        private void loadFromNetwork(final QrCodeCallback callback) {
            GuiderApi.getInstance().getInviteMember(UserSession.getInstance().getUser().getId(), new LoadingCallback(activity) {
                @Override
                public void onSuccess(JSONObject response) {
                    // Saving before caching means a later offline or failed request can rebuild
                    // the same response from LocalDatabase.
                    LocalDatabase.getInstance(activity).saveTwoDimensionJson(response);
                    cachedShareInfo = new BaseResponse(response);
                    callback.onQrCodeLoaded(cachedShareInfo);
                }

                @Override
                public void onFailure(VolleyError error) {
                    // A failed request is not reported as an error directly; the stored copy is
                    // tried first, and the error comes only if none exists.
                    loadFromLocal(callback);
                }
            });
        }
    }

    /**
     * Results come back through these two methods; the constants name response keys that receivers
     * of the BaseResponse can read.
     */
    public interface QrCodeCallback {
        String qrCodeUrlKey = "qrCodeUrl";
        String wechatQrCodeKey = "wechatPulicQRCode";
        String guiderCodeKey = "guiderCode";

        void onQrCodeLoaded(BaseResponse baseResponse);

        void onQrCodeError(String errorMsg);
    }
}
