/*
 * Builds the header shown above both lists of the guider station screen: guider background, avatar
 * and name, two tabs (dynamics and photos), and a new-message banner. One click listener routes
 * every tappable view by id, either to switch tabs, open the edit screen, share the station or
 * open the messages screen. Switching tabs tells the owning activity which tab is current,
 * recolours the tab labels and hands the single inflated header view to the list now showing. The
 * same header instance therefore moves between the two list views instead of being inflated per
 * list. List data arriving from the activity is forwarded unchanged to the matching list view.
 */
package app.valrelin.view.guiderStation;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.guiderStation.ShoppersDynamicBean;
import app.valrelin.model.javabean.guiderStation.ShoppersPhotosBean;
import app.valrelin.model.webpage.WebUrlHelper;
import app.valrelin.view.comment.CommentMessageActivity;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.network.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;

/**
 * 导购中心列表头部视图
 */
public class GuiderStationHeaderView {
    /**
     * Tag for the debug log written in bindGuiderInfo.
     */
    private static final String TAG = "ShoppersCenterHeaderView";
    private View headerView;
    private ImageView photoView;
    private ImageView backgroundView;

    private TextView nameView, dynamicTab, photosTab,newMessageView;
    private View  newMessageLayout ,dynamicIndicator, photosIndicator;

    /**
     * Owner screen, used for inflation, tab and refresh state, and starting other screens.
     */
    private ShoppersSaidActivity activity;
    private ShoppersDynamicView dynamicFragment;
    private ShoppersPhotosView photosFragment;

    /**
     * Values passed to activity.setTab so the activity knows which list is on screen.
     */
    private static final int TAB_DYNAMIC = 0;
    private static final int TAB_PHOTOS = 1;

    /**
     * The three references must be assigned before initView, which inflates through the activity.
     */
    public GuiderStationHeaderView(ShoppersSaidActivity activity, ShoppersDynamicView dynamicFragment,
                                   ShoppersPhotosView photosFragment) {
        this.activity = activity;
        this.dynamicFragment = dynamicFragment;
        this.photosFragment = photosFragment;

        initView();
    }

    private void initView() {
        // If initView runs again, the existing header is kept, so a view already handed to a list
        // stays the one being updated.
        if (headerView == null) {
            headerView = LayoutInflater.from(this.activity).inflate(R.layout.header_shoppers_said, null);
        }
        photoView = (ImageView) headerView.findViewById(R.id.head_shop_guide_photo_riv);
        backgroundView = (ImageView) headerView.findViewById(R.id.head_shop_guide_background_iv);
        // clickListener is a field initializer, so it is already set when the constructor calls
        // initView; all tappable views share it and onClick tells them apart by id.
        headerView.findViewById(R.id.head_shop_guide_settings_iv).setOnClickListener(clickListener);
        headerView.findViewById(R.id.head_shop_guide_share_iv).setOnClickListener(clickListener);
        headerView.findViewById(R.id.head_shop_guide_dynamic_rl).setOnClickListener(clickListener);
        headerView.findViewById(R.id.head_shop_guide_photos_rl).setOnClickListener(clickListener);

        nameView = (TextView) headerView.findViewById(R.id.header_shoppers_guide_name);

        dynamicTab = (TextView) headerView.findViewById(R.id.head_shop_guide_dynamic_tv);
        photosTab = (TextView) headerView.findViewById(R.id.head_shop_guide_photos_tv);

        newMessageView = (TextView) headerView.findViewById(R.id.header_shoppers_new_Toast_tv);
        newMessageView.setOnClickListener(clickListener);
        // Gives the banner text the app's primary colour as a background with a corner radius of
        // 100.
        ViewBackgroundHelper.getInstance().setPrimaryBackgroundWithRadius(newMessageView, 100);
        dynamicIndicator = headerView.findViewById(R.id.head_shop_guide_dynamic_indicator_view);
        photosIndicator = headerView.findViewById(R.id.head_shop_guide_photos_indicator_view);
        newMessageLayout = headerView.findViewById(R.id.header_shoppers_new_Toast_rl);
    }

    /**
     * Also stores the guider's H5 address in AppSettings as a side effect. The avatar is read from
     * AppSettings.currentGuider rather than from the passed bean, so currentGuider must already be
     * set, and an empty logo leaves the previous avatar in place.
     */
    public void bindGuiderInfo(MyInfoBean guiderInfoBean) {
        AppSettings.setH5Url(guiderInfoBean.getLdyHtml5Url());
        String back = guiderInfoBean.getGuiderBack();
        if (!StringUtils.isEmpty(back)) {
            // The background image is requested resized to the screen width; with no background a
            // fixed colour is used instead.
            String imgStr = ImageUrls.resizeUrl(activity, back, ScreenUtils.getScreenWidth(activity));
            ImageLoader.getInstance().displayImage(imgStr, backgroundView);
        } else {
            backgroundView.setBackgroundColor(Color.parseColor("#f25d56"));
        }
        if(!StringUtils.isEmpty(AppSettings.currentGuider.getGuiderLogo())) {
            ImageLoader.getInstance().displayCircleImage(AppSettings.currentGuider.getGuiderLogo(), photoView);
        }
        LogUtils.debug(TAG,"GetGuiderDynamicList getCommentName ==>"+guiderInfoBean.getName());
        StringUtils.setText(nameView, guiderInfoBean.getName());
    }

    /**
     * Marks the tab current, highlights it, moves the shared header onto the dynamics list, clears
     * the dynamics refresh flag and reports loading as complete to the activity.
     */
    public void showDynamic() {
        activity.setTab(TAB_DYNAMIC);
        selectDynamicTab();
        dynamicFragment.setHeaderView(headerView);
        activity.setRefreshDynamics(false);
        activity.onLoadComplete();

    }

    /**
     * isClean and total go to the dynamics list as given; how they are applied is up to that list.
     */
    public void setDynamicList(List<ShoppersDynamicBean.DynamicInfoBean> dynamicInfoBeanList, boolean isClean, int total) {
        dynamicFragment.setData(dynamicInfoBeanList, isClean, total);
    }

    /**
     * The unselected indicator is made INVISIBLE rather than GONE, so it keeps its space and the
     * tab row does not shift when switching.
     */
    private void selectDynamicTab() {
        dynamicTab.setTextColor(Color.parseColor("#d7000f"));
        dynamicIndicator.setVisibility(View.VISIBLE);
        photosTab.setTextColor(Color.parseColor("#666666"));
        photosIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirrors showDynamic for the photos tab. Here the refresh flag is cleared before the tab is
     * highlighted, and the activity is notified through loadPhotosIfNeeded.
     */
    public void showPhotos() {
        activity.setTab(TAB_PHOTOS);
        activity.setRefreshPhotos(false);
        selectPhotosTab();
        photosFragment.setHeaderView(headerView);

        activity.loadPhotosIfNeeded();
    }

    public void setPhotosList(List<ShoppersPhotosBean.PhotosBean> list, boolean isClean, int total) {
        photosFragment.refreshPhotos(list, isClean, total);
    }

    private void selectPhotosTab() {
        photosTab.setTextColor(Color.parseColor("#d7000f"));
        photosIndicator.setVisibility(View.VISIBLE);
        dynamicTab.setTextColor(Color.parseColor("#666666"));
        dynamicIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * The count is capped in the text: 0 or less hides the banner, 5 shows a message with 5, and
     * 150 shows the 99+ message.
     */
    public void setNewMessageCount(int total) {
        if (total > 0) {

            newMessageLayout.setVisibility(View.VISIBLE);

            if (total > 99) {
                newMessageView.setText("您有99+条新消息");
            } else {
                newMessageView.setText("您有" + total + "条新消息");
            }
        } else {
            newMessageLayout.setVisibility(View.GONE);

        }
    }

    public void hideNewMessage() {
        newMessageLayout.setVisibility(View.GONE);
    }


    /**
     * Handles taps on both tabs, the settings and share icons, and the message banner; any other
     * id is ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.head_shop_guide_dynamic_rl:
                    showDynamic();
                    break;
                case R.id.head_shop_guide_photos_rl:
                    showPhotos();
                    break;
                case R.id.head_shop_guide_settings_iv:
                    // 编辑管理名片
                    Intent it = new Intent(activity, EditingWayStationActivity.class);
                    // Request code 0 lets the activity tell the edit screen's result apart from
                    // the messages screen, which uses 1.
                    activity.startActivityForResult(it, 0);
                    break;
                case R.id.head_shop_guide_share_iv:
                    // 分享
                    MobclickAgent.onEvent(activity, "GuideStationShareEvent");
                    share();
                    break;
                case R.id.header_shoppers_new_Toast_tv:
                    // 消息
                    activity.startPageForResult(new Intent(activity, CommentMessageActivity.class), 1, false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing when no current guider is set. The title falls back from nickname to real name
     * and then to an empty string. The link is the default H5 address plus the exclusive-guide
     * path and guider id, with common parameters appended. The image is the guider's logo, or
     * AppSettings.bannerUrl when the logo is empty.
     */
    private void share() {
        if (AppSettings.currentGuider != null) {
            ShareContent result = new ShareContent();

            String guiderName = AppSettings.currentGuider.getGuiderNick();
            if (StringUtils.isEmpty(guiderName)) {
                guiderName = AppSettings.currentGuider.getGuiderRealName();
            }

            result.setTargetUrl(WebUrlHelper.appendCommonParams(AppSettings.getDefaultH5Url() + "/shoppingExclusiveGuide?guideId=" + AppSettings.currentGuider.getGuiderId(), false));
            result.setText("我能为您提供咨询、购物、售后等专属服务哦～");
            result.setTitle(StringUtils.nullToEmpty(guiderName));

            String shareLog = AppSettings.currentGuider.getGuiderLogo();//导购头像
            result.setImageUrl(StringUtils.isEmpty(shareLog) ? AppSettings.bannerUrl : shareLog);//分享的图标使用导购图片

            ShareManager.getInstance().share(activity, result, ShareConfig.getDefaultPlatforms(), null, null);
        }
	}
}
