/*
 * Chooses share platforms and fills a ShareContent for a web page according to its WebPageBean
 * type. getPlatforms picks item platforms for product detail pages and the default platforms for
 * all others. fillShareBean works in a fixed order. First, a per-type switch adjusts text, title
 * or image. Then an empty image or target URL falls back to the business logo or the page URL.
 * Finally, the target URL passes through WebUrlHelper.appendCommonParams with its app parameter
 * removed. Both methods read the static AppSettings.currentGuider.
 */
package app.valrelin.model.webpage;

import app.valrelin.core.AppSettings;
import app.valrelin.entity.WebPageBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.LogUtils;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;

public class ShareConfigurator {

    /**
     * 为不同的页面配置不同的分享平台
     */
    public Platform[] getPlatforms(WebPageBean current) {
        if (current.getWebPageType() == WebPageBean.WEB_PRODUCT_DETAIL) {
            return ShareConfig.getItemPlatforms();
        } else {
            return ShareConfig.getDefaultPlatforms();
        }
    }

    /**
     * 为不同类型的页面配置分享信息
     */
    public void fillShareBean(ShareContent shareBean, WebPageBean current) {
        // Types without a case skip the switch and receive only the fallbacks below.
        switch (current.getWebPageType()) {
            case WebPageBean.WEB_DYNAMIC_DETAIL:
                shareBean.setOverrideContent(true);
                String guiderShopName = AppSettings.currentGuider.getGuiderShopName();
                shareBean.setText(StringUtils.isEmpty(guiderShopName) ? AppSettings.currentGuider.getGuiderRealName() + "的小店" : guiderShopName);
                break;
            case WebPageBean.WEB_PRODUCT_DETAIL:
                LogUtils.info(" 商品title " + shareBean.getTitle());
                shareBean.setText(shareBean.getTitle());
                break;
            case WebPageBean.WEB_STORE_PREVIEW:
                String title = shareBean.getTitle();
                // Example: a title of "Spring sale" becomes the shop name followed by 的小店, while a
                // title that already contains 的小店 is kept unchanged.
                shareBean.setTitle(title != null && title.contains("的小店") ? title : AppSettings.currentGuider.getGuiderShopName() + "的小店");
                if (shareBean.getImageUrl() != null && shareBean.getImageUrl().contains("resources/images/mylogo.png")) {
                    shareBean.setImageUrl(AppSettings.getGuideLogoUrl());
                }
                break;
        }
        //如果分享icon url为空则使用店铺图像
        if (StringUtils.isEmpty(shareBean.getImageUrl())) {
            shareBean.setImageUrl(AppSettings.currentGuider.getBusinessLogo());
        }
        //如果分享链接为空则使用页面链接
        if (StringUtils.isEmpty(shareBean.getTargetUrl())) {
            shareBean.setTargetUrl(current.getWebPageUrl());
        }
        //重新设置分享链接
        if (current.getWebPageType() == WebPageBean.WEB_WHOLESALEHOME) {
            shareBean.setTargetUrl(WebUrlHelper.appendCommonParams(AppSettings.getDefaultH5Url()
                    + "/wholeSaleLogin/wholeSaleToLogin?tmallShopId=" + AppSettings.currentGuider.getBusinessId(), false));
        } else {
            shareBean.setTargetUrl(WebUrlHelper.appendCommonParams(shareBean.getTargetUrl(), false));
        }
        LogUtils.debug("shareBean:" + shareBean.toString());
    }
}
