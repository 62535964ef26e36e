/*
 * Collects share data for a web page and opens a share dialog with it. loadShareFields stores the
 * page URL as the share target and asks the page, through the JS handler, for its title, text,
 * picture, multi-picture and commission values. setShareTitle, setShareContent and setSharePicUrl
 * store the non-empty values they receive into one ShareContent, which is kept for the presenter's
 * lifetime. shareToPlatforms attaches a platform list. The two show methods then fill the content
 * from the page bean and hand it to ShareManager, with either a styled bottom dialog or a product
 * dialog.
 */
package app.valrelin.presenter.H5;

import android.app.Activity;
import android.support.annotation.NonNull;

import app.valrelin.R;
import app.valrelin.entity.WebPageBean;
import app.valrelin.model.webpage.ShareConfigurator;

import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.text.StringUtils;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.model.ShareImageSet;
import welrevio.umengcenter.share.dialog.BottomShareDialog;
import welrevio.umengcenter.share.dialog.DefaultItemFactory;
import welrevio.umengcenter.share.dialog.ProductShareDialog;

public class SharePresenter {

    /**
     * Shared by every setter and both dialog methods, so values stay until overwritten, and empty
     * inputs never clear them.
     */
    private ShareContent shareManager = new ShareContent();
    private WebSourceJsHandler jsHandler;

    public SharePresenter(@NonNull WebSourceJsHandler jsHandler) {
        this.jsHandler = jsHandler;
    }

    public void loadShareFields(WebPageBean webPageBean) {
        // Pages without the share flag get no target URL and no JS queries;
        // WebPageRouter.determinePageType sets this flag.
        if (webPageBean.isSharePage()) {   //如果是分享的页面
            shareManager.setTargetUrl(webPageBean.getWebPageUrl());
            // Each getter only injects a script; the values come back asynchronously through
            // WebSourceJsHandler.showSource, not from these calls.
            jsHandler.getShareTitle();
            jsHandler.getShareContent();
            jsHandler.getSharePicUrl();
            jsHandler.getShareMultiPictures();
            jsHandler.getShareCommission();
        }
    }

    public void setShareTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            shareManager.setTitle(title);
        }
    }

    public void setShareContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            shareManager.setText(content);
        }
    }

    public void setSharePicUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            shareManager.setImageUrl(url);
        }
    }

    public void onShareMultiPictures(String url) {
    }

    public void onShareCommission(String text) {
    }

    public void shareToPlatforms(String platformNames) {
        if (!StringUtils.isEmpty(platformNames)) {
            // Example: "a@x,b" splits into ["a@x","b"], and the loop below turns it into
            // ["a","b"].
            String[] names = platformNames.split(",");
            if (!CollectionUtils.isEmpty(names)) {
                // 去掉平台名中"@"及其后的部分
                for (int i = 0; i < names.length; i++) {
                    if (names[i].contains("@")) {
                        names[i] = names[i].split("@")[0];
                    }
                }
                ShareImageSet imageSet = new ShareImageSet();
                // Carries the content's current extra into the new image set before the set is
                // replaced, so an extra set earlier is kept.
                imageSet.extra = shareManager.getExtra();
                imageSet.platformNames = names;
                shareManager.setImageSet(imageSet);
            }
        }
    }

    public void setShareUrl(String url) {
        // Unlike the setters above, this stores the URL even when it is null or empty.
        shareManager.setTargetUrl(url);
    }

    public void showShareDialog(WebPageBean webPageBean, Activity activity) {
        ShareConfigurator shareConfigurator = new ShareConfigurator();
        // The shared content is filled from the page bean first; getPlatforms then picks the
        // platforms for that particular page.
        shareConfigurator.fillShareBean(shareManager, webPageBean);
        Platform[] platforms = shareConfigurator.getPlatforms(webPageBean);
        // The anonymous subclass restyles the bottom dialog with app resources for the background,
        // title, button and button text.
        ShareManager.getInstance().share(activity, shareManager, platforms, new BottomShareDialog(activity) {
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
     * Uses the ShareConfig platform list instead of the page-specific one. The product dialog
     * lays out those platforms when ShareManager shows it.
     */
    public void showShareDialogDirect(WebPageBean webPageBean, Activity activity) {
        ShareConfigurator shareConfigurator = new ShareConfigurator();
        shareConfigurator.fillShareBean(shareManager, webPageBean);
        ProductShareDialog productShareDialog = new ProductShareDialog(activity, new DefaultItemFactory());
        ShareManager.getInstance().share(activity, shareManager, ShareConfig.getDefaultPlatforms(), productShareDialog, null);
    }

    public void onLikeChanged2(String url) {
    }
}
