// Stand-in for Umeng Share's share builder (com.umeng.socialize.ShareAction). No share service can
// be reached here: share() reports the failure to the caller's listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMImage[] images;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.images = new UMImage[]{image};
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        this.images = images;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Without a callback nothing happens at all. Otherwise onStart and onError are both called
     * before share() returns, and onResult or onCancel never is, whereas the library hands the
     * content to the platform to share.
     */
    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String reason = UMShareAPI.get(activity).isInstall(activity, platform) ? "无法连接分享服务" : "没有安装应用";
        listener.onError(platform, new Throwable("错误信息：" + reason));
    }
}
