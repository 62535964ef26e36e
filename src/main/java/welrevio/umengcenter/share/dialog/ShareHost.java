/*
 * Contract for a share panel: ShareManager sets the listener first, then calls showPlatforms, and
 * the panel reports the user's choice through onPlatformSelected.
 */
package welrevio.umengcenter.share.dialog;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareListener;

/**
 * 展示可选平台并把用户的选择告诉监听者的分享面板
 */
public interface ShareHost {

    void setListener(ShareListener listener);

    void showPlatforms(Platform[] platforms);
}
