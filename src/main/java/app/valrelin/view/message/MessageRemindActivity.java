/*
 * Loads the current guider's message-reminder settings from the server, shows them as four on/off
 * switches and a reminder time window, and posts them back when the screen finishes. Each switch
 * state is an int of 0 or 1 that onClick flips and updateSwitchIcon draws. startTime and endTime
 * are "HH:mm" strings that setTimeRange keeps in step with their labels. A popup with hour and
 * minute NumberPickers edits whichever end isStartTime selects, and layout_shade dims the page
 * behind it. hasSuccess records whether loading worked, and saveMessageSettings sends nothing
 * without it.
 */
package app.valrelin.view.message;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.message.MySysmessageInfoBean;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 消息提醒设置
 */
public class MessageRemindActivity extends BaseActivity implements View.OnClickListener, NumberPicker.Formatter, NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener, ValrelinDialog.ValrelinDialogListener {

    private TextView tv_title;
    private RelativeLayout rl_start_time, rl_end_time, rl_my_modification_toast;
    private TextView tv_start_time, tv_end_time;
    private ViewGroup layout;
    private NumberPicker npHours;
    private NumberPicker npMinutes;
    private PopupWindow popupWindow;
    private TextView ok;
    private ImageView iv_massage, iv_new_member_massage, iv_upgrade_massage, iv_birthday_massage, iv_new_order_massage;
    /**
     * Kept as "HH:mm"; onLoadComplete splits on ':' and parses both parts, so a picker can only be
     * opened while the edited value has that shape.
     */
    private String startTime;
    private String endTime;
    /**
     * Switch states are 0 or 1, so toggling with 1 - state flips between these two constants.
     */
    private static final int TYPE_ON = 1;
    private static final int TYPE_OFF = 0;
    /**
     * Picks both the popup title and initial value in onLoadComplete and which field the OK button
     * overwrites.
     */
    private boolean isStartTime;
    /**
     * Copied from the server response; the 1 - state toggle only alternates between on and off
     * when the value starts as 0 or 1.
     */
    private int remindState;
    private int newMemberState;
    private int upgradeState;
    private int birthdayState;
    private int newOrderState;
    private LinearLayout ll_message_time;
    private ValrelinDialog dao;
    /**
     * Names of AppOpsManager members looked up by reflection in isNotificationEnabled.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    /**
     * Cover view: opaque white while loading, then a translucent dimmer behind the time popup
     * whose tap closes the popup.
     */
    private View layout_shade;
    /**
     * saveMessageSettings sends nothing unless this is true, so a failed load never posts the
     * default values back.
     */
    private boolean hasSuccess = false;//判断从服务器接口获取消息设置信息是否成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_message_remind, R.layout.title_default);

        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public void onPreInit() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        //新会员消息
        iv_new_member_massage = (ImageView) findViewById(R.id.iv_new_member_massage);
        iv_new_member_massage.setOnClickListener(this);
        //会员升级消息
        iv_upgrade_massage = (ImageView) findViewById(R.id.iv_upgrade_massage);
        iv_upgrade_massage.setOnClickListener(this);
        //会员生日消息
        iv_birthday_massage = (ImageView) findViewById(R.id.iv_birthday_massage);
        iv_birthday_massage.setOnClickListener(this);
        //新订单消息
        iv_new_order_massage = (ImageView) findViewById(R.id.iv_new_order_massage);
        iv_new_order_massage.setOnClickListener(this);
        //提醒时间段开关
        iv_massage = (ImageView) findViewById(R.id.iv_massage);
        iv_massage.setOnClickListener(this);
        ll_message_time = (LinearLayout) findViewById(R.id.ll_message_time);

        rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        rl_start_time.setOnClickListener(this);
        rl_my_modification_toast = (RelativeLayout) findViewById(R.id.rl_my_modification_toast);
        rl_my_modification_toast.setOnClickListener(this);
        rl_my_modification_toast.setVisibility(View.GONE);
        rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        rl_end_time.setOnClickListener(this);

        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);

        layout_shade = findViewById(R.id.layout_shade);
        // This activity receives the dialog's confirm and cancel callbacks.
        dao = new ValrelinDialog(this);
        dao.setListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        // The white shade and loading title stay until apiRequest.onSuccess restores the title and
        // turns the shade translucent and invisible.
        showLoadingBar();
        tv_title.setText("正在加载网络配置信息");
        layout_shade.setBackgroundColor(Color.WHITE);
        layout_shade.setVisibility(layout.VISIBLE);
        requestMessageSettings(String.valueOf(AppSettings.currentGuider.getGuiderId()));
    }

    //初始化消息提醒设置信息
    private ApiRequest apiRequest = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            hasSuccess = true;
            // The four switch states and their icons are taken straight from the bean.
            MySysmessageInfoBean mySysmessageInfoBean = (MySysmessageInfoBean) new JsonHelper().fromJson(result.getData(), MySysmessageInfoBean.class);

            Log.i(MessageRemindActivity.TAG, mySysmessageInfoBean.toString());

            updateSwitchIcon(mySysmessageInfoBean.getFreshMember(), iv_new_member_massage);
            newMemberState = mySysmessageInfoBean.getFreshMember();

            updateSwitchIcon(mySysmessageInfoBean.getMemberUpdate(), iv_upgrade_massage);
            upgradeState = mySysmessageInfoBean.getMemberUpdate();

            updateSwitchIcon(mySysmessageInfoBean.getMemberBirthday(), iv_birthday_massage);
            birthdayState = mySysmessageInfoBean.getMemberBirthday();

            updateSwitchIcon(mySysmessageInfoBean.getFreshOrder(), iv_new_order_massage);
            newOrderState = mySysmessageInfoBean.getFreshOrder();

            // 这里做时间的区分默认是08:00 - 12:00
            if (StringUtils.isEmpty(mySysmessageInfoBean.getStartTime()) && StringUtils.isEmpty(mySysmessageInfoBean.getEndTime())) {

                ll_message_time.setVisibility(View.GONE);

                iv_massage.setImageResource(R.drawable.btn_off);
                setTimeRange("08:00", "12:00");
                remindState = TYPE_OFF;
            } else {
                iv_massage.setImageResource(R.drawable.btn_on);
                setTimeRange(mySysmessageInfoBean.getStartTime(), mySysmessageInfoBean.getEndTime());
                remindState = TYPE_ON;
            }

            tv_title.setText("消息提醒设置");
            // Hidden before the colour changes so the switch from white to translucent never
            // shows; its click listener is attached only here, after a successful load.
            layout_shade.setVisibility(View.INVISIBLE);
            layout_shade.setBackgroundColor(Color.parseColor("#50000000"));
            layout_shade.setOnClickListener(MessageRemindActivity.this);
        }

        @Override
        public void onFinished(int resultStatus) {
        }
    };

    /**
     * Results come back through apiRequest.
     */
    private void requestMessageSettings(String guiderId) {
        GuiderApi.getInstance().getBusinessMsgTips(guiderId, apiRequest);
    }

    /**
     * Tells the user to enable notifications in the system settings page for this app.
     */
    private void showNotificationOffDialog() {
        dao.setDeleteText("您现在无法接受到消息提醒通知，请到“系统设置”-“应用”-“智慧导购”中开启");
        dao.setEnterText("取消");
        dao.setCancelText("确定");
        dao.show();
    }

    /**
     * Every time change goes through here so the two labels and the fields never disagree.
     */
    private void setTimeRange(String start, String end) {
        tv_start_time.setText(start);
        tv_end_time.setText(end);
        startTime = start;
        endTime = end;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the dimmed cover closes the time popup.
            case R.id.layout_shade:
                popupWindow.dismiss();
                layout_shade.setVisibility(View.GONE);
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.iv_new_member_massage:
                // For example 0 becomes 1 and 1 becomes 0; nothing is sent until finish.
                newMemberState = 1 - newMemberState;
                updateSwitchIcon(newMemberState, iv_new_member_massage);
                break;
            case R.id.iv_upgrade_massage:
                upgradeState = 1 - upgradeState;
                updateSwitchIcon(upgradeState, iv_upgrade_massage);
                break;
            case R.id.iv_birthday_massage:
                birthdayState = 1 - birthdayState;
                updateSwitchIcon(birthdayState, iv_birthday_massage);
                break;
            case R.id.iv_new_order_massage:
                newOrderState = 1 - newOrderState;
                updateSwitchIcon(newOrderState, iv_new_order_massage);
                break;
            case R.id.iv_massage:
                // Turning off only hides the time row; startTime and endTime are kept until finish
                // clears them.
                remindState = 1 - remindState;
                if (TYPE_ON == remindState) {
                    iv_massage.setImageResource(R.drawable.btn_on);
                    ll_message_time.setVisibility(View.VISIBLE);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        layout_shade.setVisibility(View.GONE);
                    }

                } else {
                    iv_massage.setImageResource(R.drawable.btn_off);
                    ll_message_time.setVisibility(View.GONE);
                }

                break;

            case R.id.rl_start_time:
                // Must be set before onLoadComplete, which reads it to choose the title and
                // starting time.
                isStartTime = true;
                //蒙版显示，可以点击
                layout_shade.setVisibility(View.VISIBLE);
                onLoadComplete();
                break;
            case R.id.rl_end_time:
                isStartTime = false;
                //蒙版显示，可以点击
                layout_shade.setVisibility(View.VISIBLE);
                onLoadComplete();
                break;
            case R.id.rl_my_modification_toast:
                Intent intent = new Intent(this, CustomRemindActivity.class);
                startPage(intent, false);
                break;

            // Zero-pads both parts, for example hour 7 and minute 5 become "07:05", then stores
            // the text only in the end being edited.
            case R.id.ok:
                String hours;
                String minutes;
                if (npHours.getValue() < 10) {
                    hours = "0" + npHours.getValue();
                } else {
                    hours = npHours.getValue() + "";
                }
                if (npMinutes.getValue() < 10) {
                    minutes = "0" + npMinutes.getValue();
                } else {
                    minutes = npMinutes.getValue() + "";
                }
                if (isStartTime) {
                    //设置开始时间
                    startTime = hours + ":" + minutes;
                } else {
                    //设置结束时间
                    endTime = hours + ":" + minutes;
                }
                //重新加载开始时间和结束时间
                setTimeRange(startTime, endTime);

                popupWindow.dismiss();
                layout_shade.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Only a state of exactly 1 shows the on icon; any other value shows off.
     */
    public void updateSwitchIcon(int state, ImageView iconView) {
        if (TYPE_ON == state) {
            iconView.setImageResource(R.drawable.btn_on);
        } else {
            iconView.setImageResource(R.drawable.btn_off);
        }
    }

    /**
     * Inflates a new popup layout on each call and parses the selected end, for example "08:30"
     * gives 8 and 30; showPopupWindow must run before setPickerValues because it looks up npHours
     * and npMinutes.
     */
    public void onLoadComplete() {
        layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pop_choose_time, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        int hours = 0;
        int minutes = 0;
        if (isStartTime) {
            tv_title.setText("开始时间");
            String[] strings = startTime.split(":");
            hours = Integer.valueOf(strings[0]);
            minutes = Integer.valueOf(strings[1]);
        } else {
            tv_title.setText("结束时间");
            String[] strings = endTime.split(":");
            hours = Integer.valueOf(strings[0]);
            minutes = Integer.valueOf(strings[1]);
        }
        showPopupWindow();
        setPickerValues(hours, minutes);
    }

    private void showPopupWindow() {
        // A window is built only when none is showing; the picker and OK references always come
        // from the layout given to that window.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //为了弹出键盘时，不挡住pop窗口。
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popupWindow.setAnimationStyle(R.style.PopupAnimation);

            // 在提醒时间栏的正下方显示popupWindow
            popupWindow.showAsDropDown(findViewById(R.id.rl_message_time));

            // The OK button sends its click to onClick under R.id.ok.
            npHours = (NumberPicker) layout.findViewById(R.id.id_hours);
            npMinutes = (NumberPicker) layout.findViewById(R.id.id_minutes);
            ok = (TextView) layout.findViewById(R.id.ok);
            ok.setOnClickListener(this);

        }
    }

    private void setPickerValues(int hours, int minutes) {
        npHours.setFormatter(this);
        npHours.setOnValueChangedListener(this);
        npHours.setOnScrollListener(this);
        // The 0–23 and 0–59 ranges are set before setValue so the parsed starting values fall
        // inside them.
        npHours.setMaxValue(23);
        npHours.setMinValue(0);
        npHours.setValue(hours);

        npMinutes.setFormatter(this);
        npMinutes.setOnValueChangedListener(this);
        npMinutes.setOnScrollListener(this);
        npMinutes.setMaxValue(59);
        npMinutes.setMinValue(0);
        npMinutes.setValue(minutes);
    }

    @Override
    public String format(int value) {
        String string;
        if (value < 10) {
            string = "" + value;
            string = "0" + string;
        } else {
            string = "" + value;
        }
        return string;
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }

    @Override
    public void finish() {

        // With the window off, empty times are sent, which the load step reads back as off.
        if (TYPE_ON != remindState) {
            startTime = "";
            endTime = "";
        }

        // Runs before super.finish, with the current switch states.
        saveMessageSettings();
        // Closes the popup before the activity's window goes away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.finish();
    }

    /**
     * The request is sent without waiting; success and failure are only logged.
     */
    private void saveMessageSettings() {
        if (hasSuccess) {
            Log.i(TAG, newMemberState + "--" + upgradeState + "--" + birthdayState + "--" + newOrderState + "--" + startTime + "--" + endTime);

            GuiderApi.getInstance().setBusinessMsgTips(String.valueOf(AppSettings.currentGuider.getGuiderId()), newMemberState, upgradeState, birthdayState, newOrderState, startTime, endTime, new LoadingCallback(this) {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    LogUtils.debug("MessageRemindActivity", jsonObject.toString());
                }

                @Override
                public void onFailure(VolleyError error) {
                    LogUtils.debug("MessageRemindActivity", error.toString());
                }
            });
        }
    }

    /**
     * Closes the notification dialog; the cancel callback only logs.
     */
    @Override
    public void onConfirm(ValrelinDialog valrelinDialog) {
        valrelinDialog.dismiss();
        LogUtils.debug("", "tv_cancel_daogoudia确定" + valrelinDialog);
    }

    @Override
    public void onCancel(ValrelinDialog Dialog) {
        LogUtils.debug("", "tv_cancel_daogoudia取消" + Dialog);

    }

    /**
     * Shows a toast when notifications are allowed, otherwise the dialog asking the user to turn
     * them on.
     */
    private void checkNotificationEnabled() {
        if (isNotificationEnabled(MessageRemindActivity.this)) {
            ToastUtils.show(MessageRemindActivity.this, "通知栏消息可用");
        } else {
            showNotificationOffDialog();
        }
    }

    /**
     * 通知栏消息是否可用，检查失败时视为可用
     */
    public boolean isNotificationEnabled(Context context) {

        // Calls the hidden AppOpsManager.checkOpNoThrow with the OP_POST_NOTIFICATION code, this
        // app's uid and package, and returns true only for MODE_ALLOWED.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;

        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);

            // The field is static, so Field.get ignores its argument and returns the op code.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
