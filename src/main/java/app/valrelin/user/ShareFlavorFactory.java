/*
 * Builds ShareFlavorEntity values that pair a numeric share type with a drawable icon and an empty
 * stat name. The two poster variants share one icon but carry different types, and they construct
 * the entity directly rather than through create.
 */
package app.valrelin.user;

import app.valrelin.R;
import app.valrelin.entity.ShareFlavorEntity;

public class ShareFlavorFactory {

    public static ShareFlavorEntity create(int shareType, int shareIcon, String statName) {
        return new ShareFlavorEntity(shareType, shareIcon, statName);
    }

    /**
     * 微信好友
     */
    public static ShareFlavorEntity wechatFlavor() {
        return create(0, R.drawable.share_wechat, "");
    }

    /**
     * 朋友圈
     */
    public static ShareFlavorEntity timelineFlavor() {
        return create(1, R.drawable.share_timeline, "");
    }

    /**
     * 海报
     */
    public static ShareFlavorEntity posterFlavor() {
        return new ShareFlavorEntity(99, R.drawable.share_poster, "");
    }

    /**
     * 海报图标的另一种分享类型
     */
    public static ShareFlavorEntity posterFlavorAlt() {
        return new ShareFlavorEntity(11, R.drawable.share_poster, "");
    }
}
