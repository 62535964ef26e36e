/*
 * Builds the platform list for each share scenario; the array order is the order handed to
 * ShareHost.showPlatforms. Each call returns a new array, so callers may change it.
 */
package welrevio.umengcenter.share;

/**
 * 各场景分享面板上的平台
 */
public class ShareConfig {

    /**
     * 默认平台，顺序与发布成功页的分享网格一致
     */
    public static Platform[] getDefaultPlatforms() {
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QQ, Platform.QZONE,
                Platform.SINA, Platform.SMS, Platform.COPY_URL};
    }

    /**
     * 商品分享，多出微信多图分享
     */
    public static Platform[] getItemPlatforms() {
        // Differs from the default list only by WECHAT_MULTI at the front.
        return new Platform[]{Platform.WECHAT_MULTI, Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QQ,
                Platform.QZONE, Platform.SINA, Platform.SMS, Platform.COPY_URL};
    }

    /**
     * 店铺分享，多出店铺二维码
     */
    public static Platform[] shopConfig() {
        // Same as the default list, but with QRCODE in place of SMS.
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QQ, Platform.QZONE,
                Platform.SINA, Platform.QRCODE, Platform.COPY_URL};
    }

    /**
     * 加盟链接分享
     */
    public static Platform[] getAlliancePlatforms() {
        // The shortest list: the two WEIXIN targets and link copy.
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.COPY_URL};
    }
}
