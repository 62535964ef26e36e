/*
 * Builds sized image URLs. For the image host the code matches by domain, it appends a suffix of
 * the form "@{w}w_{h}h.png". resizeUrlScaled picks one square size from a fixed ladder, while
 * getUrlWithSize uses the given width and height. In getUrlWithSize, other URLs get a
 * "_{w}x{h}q90.jpg" suffix after their extension, and known logo images are left alone.
 */
package com.sylarix.businessframe.framework.model.image;

import android.content.Context;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.LogUtils;

public class ImageUrls {


    public ImageUrls() {
    }

    public static String resizeUrl(Context context, String settingUrl, int tvToImageviewWidth) {
        return resizeUrlScaled(context, settingUrl, tvToImageviewWidth, true);
    }

    public static String resizeUrlScaled(Context context, String settingUrl, int tvToImageviewWidth, boolean px2dip) {
        // null becomes "", and URLs off that host are returned unchanged.
        if(settingUrl == null) {
            settingUrl = "";
        } else if(settingUrl.contains("alimmdn.com")) {
            if(px2dip) {
                // The width is multiplied by the value dpToPx gives for 1 dp and halved: if that
                // value is 3, a width of 500 becomes 3 * 500 / 2 = 750.
                int width = ScreenUtils.dpToPx(context, 1.0F);
                tvToImageviewWidth = width * tvToImageviewWidth / 2;
            }

            int imageviewWidth = 960;
            // 2000 or more gives 1200; below that the width drops to the largest of 960, 720, 600,
            // 400 or 200 not above it, and under 200 gives 100. For example, 750 gives 720 and the
            // suffix "@720w_720h.png", with one value used for both width and height.
            if(tvToImageviewWidth >= 2000) {
                imageviewWidth = 1200;
            } else if(tvToImageviewWidth < 2000 && tvToImageviewWidth >= 960) {
                imageviewWidth = 960;
            } else if(tvToImageviewWidth < 960 && tvToImageviewWidth >= 720) {
                imageviewWidth = 720;
            } else if(tvToImageviewWidth < 720 && tvToImageviewWidth >= 600) {
                imageviewWidth = 600;
            } else if(tvToImageviewWidth < 600 && tvToImageviewWidth >= 400) {
                imageviewWidth = 400;
            } else if(tvToImageviewWidth < 400 && tvToImageviewWidth >= 200) {
                imageviewWidth = 200;
            } else {
                imageviewWidth = 100;
            }

            LogUtils.debug("Url:" + settingUrl + "@" + imageviewWidth + "w_" + imageviewWidth + "h.png");
            settingUrl = settingUrl + "@" + imageviewWidth + "w_" + imageviewWidth + "h.png";
        }

        return settingUrl;
    }

    public static String getUrlWithSize(String url, int width, int height) {
        if(!StringUtils.isEmpty(url) && !isDefaultLogo(url)) {
            if(url.contains("alimmdn.com")) {
                // A URL that already carries an "@" suffix is kept as is, so sizing twice does not
                // stack suffixes.
                if(!url.contains("@")) {
                    url = url.trim() + "@" + width + "w_" + height + "h.png";
                }
            } else {
                url = appendSuffix(url, width, height, "q90");
            }
        }

        return url;
    }

    /**
     * Matches by substring anywhere in the URL, so any URL that merely contains one of these names
     * also counts.
     */
    public static boolean isDefaultLogo(String url) {
        boolean androidLogo = url.contains("resources/images/logo_144_android.png");
        boolean appLogo = url.contains("resources/images/logo_144.png");
        boolean guideLogo = url.contains("resources/images/logoGuide_144.png");
        boolean myLogo = url.contains("resources/images/mylogo.png");
        boolean wxPublicCode = url.contains("wxpubliccode.jpg");
        return androidLogo || appLogo || guideLogo || myLogo || wxPublicCode;
    }

    /**
     * For example, "a/b.png" at 200 by 200 gives "a/b.png_200x200q90.jpg", and "a/b.jpg" gives
     * "a/b.jpg_200x200q90.jpg". Text after the first extension match is dropped, and a URL with
     * neither extension keeps its full text and gains ".jpg_200x200q90.jpg".
     */
    private static String appendSuffix(String url, int width, int height, String quality) {
        boolean isPng = false;
        if(url.contains(".png")) {
            String[] split = url.split(".png");
            if(split.length > 0) {
                isPng = true;
                url = split[0];
            }
        } else if(url.contains(".jpg")) {
            String[] split = url.split(".jpg");
            if(split.length > 0) {
                url = split[0];
            }
        }

        return isPng?url + ".png_" + width + "x" + height + quality + ".jpg":url + ".jpg_" + width + "x" + height + quality + ".jpg";
    }
}
