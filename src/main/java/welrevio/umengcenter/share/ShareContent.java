/*
 * Holds one share payload that ShareManager.ShareHandler reads when it builds the share: title,
 * text, image and target URL decide between a web-link and a single-image share, while an optional
 * ShareImageSet allows a multi-image share unless linkShare is set. ShareManager.share stores
 * itself in shareManager. A shareListener set here takes over the platform choice, and its handler
 * must finish the share through getShareManager().getShareHandler().share(...).
 */
package welrevio.umengcenter.share;

import android.text.TextUtils;

import welrevio.umengcenter.share.model.ShareImageSet;

/**
 * 一次分享的内容：标题、文案、图片、链接，以及可选的多图
 */
public class ShareContent {

    private String title;
    private String text;
    private String imageUrl;
    private String targetUrl;
    private ShareImageSet imageSet;
    /** 分享到朋友圈时用文案代替标题（朋友圈只显示标题） */
    private boolean overrideContent;
    /** 始终按链接分享，不走多图分享 */
    private boolean linkShare;
    /** 设置后，选中平台时先交给它处理，由它通过ShareManager.getShareHandler()完成分享 */
    ShareListener shareListener;
    /** 正在分享此内容的管理器 */
    ShareManager shareManager;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Package-private; ShareHandler reads it when deciding on a multi-image share.
     */
    ShareImageSet getImageSet() {
        return imageSet;
    }

    public void setImageSet(ShareImageSet imageSet) {
        this.imageSet = imageSet;
    }

    boolean isOverrideContent() {
        return overrideContent;
    }

    public void setOverrideContent(boolean overrideContent) {
        this.overrideContent = overrideContent;
    }

    boolean isLinkShare() {
        return linkShare;
    }

    public void setLinkShare(boolean linkShare) {
        this.linkShare = linkShare;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareManager getShareManager() {
        // Null until this content has been passed to one of the ShareManager.share methods.
        return shareManager;
    }

    /**
     * 多图分享时随图片复制的文字：有文案用文案，否则用标题
     */
    public String getExtra() {
        // TextUtils.isEmpty treats null and "" alike, so a missing text falls back to the title,
        // which may itself be null.
        return TextUtils.isEmpty(text) ? title : text;
    }

    @Override
    public String toString() {
        return "ShareContent{title='" + title + "', text='" + text + "', imageUrl='" + imageUrl
                + "', targetUrl='" + targetUrl + "', overrideContent=" + overrideContent + ", linkShare=" + linkShare + "}";
    }
}
