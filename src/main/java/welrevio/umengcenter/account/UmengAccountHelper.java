/*
 * Uses the Umeng share API to remove the app's WEIXIN authorization for the held activity, passing
 * no listener for the result.
 */
package welrevio.umengcenter.account;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方账号（微信授权）管理
 */
public class UmengAccountHelper {

    private Activity activity;

    public UmengAccountHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 退出登录时解除微信授权
     */
    public void logout() {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
    }
}
