/*
 * Starts a phone call either by opening the dialer at once or after a confirmation dialog, chosen
 * by the mode field on each call. The given Activity is used for both the dialer intent and the
 * dialog. In confirm mode a single dialog is reused across calls. Its left button asks for the
 * call permission and then dials the number stored by the latest call, and its right button just
 * closes it. setMode takes effect on the next call.
 */
package app.valrelin.center;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.valrelin.view.customView.ConfirmDialog;

import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.businessframe.common.permission.PermissionManager;

/**
 * 电话拨打中心
 * 支持直接拨号和确认弹窗两种模式
 */
public class PhoneCaller {

    private Activity activity;
    /**
     * Stays null until the first confirm-mode call.
     */
    private ConfirmDialog confirmDialog;
    private String confirmPhoneNum;

    // 拨号模式：1=直接拨打，2=弹窗确认
    public static final int MODE_DIRECT = 1;
    public static final int MODE_CONFIRM = 2;

    /**
     * The default is direct dialing, so a caller that never sets a mode never sees the dialog.
     */
    private int mode = MODE_DIRECT;

    public PhoneCaller(Activity activity) {
        this.activity = activity;
    }

    // ==================== 设置方法 ====================

    /**
     * 设置拨号模式
     * @param mode MODE_DIRECT=直接拨打, 其他值=弹窗确认
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 获取当前拨号模式
     */
    public int getMode() {
        return mode;
    }

    // ==================== 拨号方法 ====================

    /**
     * 拨打电话（根据模式自动选择）
     * @param phoneNum 电话号码
     */
    public void call(String phoneNum) {
        // Only MODE_DIRECT exactly dials directly; any other value, such as 0 or 3, takes the
        // confirm path, not just MODE_CONFIRM.
        if (mode == MODE_DIRECT) {
            dialDirect(phoneNum);
        } else {
            dialWithConfirm(phoneNum);
        }
    }

    /**
     * 直接打开拨号界面（不弹出确认框）
     * @param phoneNum 电话号码
     */
    private void dialDirect(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        Intent intent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        activity.startActivity(intent);
    }

    /**
     * 弹窗确认后打开拨号界面，弹窗只在首次调用时创建
     * @param phoneNum 电话号码
     */
    private void dialWithConfirm(String phoneNum) {
        // The dialog is built only on the first call; its message and the number to dial are
        // updated on every call.
        confirmPhoneNum = phoneNum;
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity);

            confirmDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 检查并请求电话权限
                    PermissionManager.getInstance().requestPermissions(activity,
                            new PermissionCallback() {
                                @Override
                                public void onGranted(String s) {
                                    // The listeners are created once, during the first call, so
                                    // the number must come from the field; using phoneNum here
                                    // would keep dialing the first number ever passed.
                                    final Intent intent = new Intent(
                                            Intent.ACTION_DIAL, Uri.parse("tel:" + confirmPhoneNum));
                                    activity.startActivity(intent);
                                    // The dialog closes only after the dialer starts; a denial
                                    // also closes it, without dialing.
                                    confirmDialog.dismiss();
                                }

                                @Override
                                public void onDenied(String s) {
                                    confirmDialog.dismiss();
                                }
                            }, Manifest.permission.CALL_PHONE);
                }
            });

            confirmDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    confirmDialog.dismiss();
                }
            });
        }

        // The title uses the same number just stored in confirmPhoneNum, so the text shown matches
        // what the left button dials.
        confirmDialog.getTitleView().setText("是否拨打" + phoneNum);

        // Skips show when the dialog is already visible, so a repeated call only updates the title
        // and number of the open dialog.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }
}
