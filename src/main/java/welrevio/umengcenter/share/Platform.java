/*
 * Share targets a panel can offer; ShareManager.ShareHandler picks a share route for each.
 */
package welrevio.umengcenter.share;

/**
 * 分享面板上可选的平台
 */
public enum Platform {
    /** 微信多图分享 */
    WECHAT_MULTI,
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    /** 显示分享链接的二维码 */
    QRCODE,
    SMS,
    COPY_URL
}
