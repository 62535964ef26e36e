/*
 * Lets a guider type a mobile number or pick one from contacts, checks the number on the server,
 * and if it is not yet registered opens the phone's SMS composer with an invitation text. The
 * number field reformats itself into 3-4-4 digit groups with " - " separators. The send button is
 * enabled only when the digits without separators pass phone validation. After the composer opens,
 * a content observer on the SMS provider is given a weak-reference handler, and message 1 on that
 * handler, while waitingSmsResult is set, leads to onLoadComplete, which unregisters the observer,
 * submits the number and shows a success dialog. The observer is also unregistered when the user
 * leaves for contacts or the send records, and on destroy.
 */
package app.valrelin.view.customerDevelop;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customView.ConfirmDialog3;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.number.VersionParser;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 短信邀请、添加页面（短信邀请）
 */
public class MessageAddActivity extends BaseActivity {
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.img_clear_phone)
    ImageView imgClearPhone;
    @Bind(R.id.layout_toContact)
    RelativeLayout layoutToContact;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.btn_send_msg)
    Button btnSendMsg;
    /**
     * Text as it was just before the latest edit, recorded in beforeTextChanged so onTextChanged
     * can tell typing (longer text) from deleting (shorter text).
     */
    private String lastText = "";
    /**
     * Digits of the last number that passed validation; the value is kept when the field later
     * becomes invalid, and the send button is disabled at that moment.
     */
    private String phoneNumber;
    private String smsContent;

    /**
     * Non-null only while a composed message is awaited. unregisterSmsObserver unregisters it and sets it
     * back to null.
     */
    private SmsContentObserver smsObserver;

    private String TAG = MessageAddActivity.class.getSimpleName();

    private boolean smsSent;
    /**
     * Built on the first success and reused after that.
     */
    private ConfirmDialog3 successDialog;
    private static final int REQUEST_CUSTOMER_INVITE = 1001;
    private boolean isSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_message_invitation, R.layout.title_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The observer is registered on the content resolver rather than on a view, so it has to
        // be removed here or it would keep receiving SMS changes after the activity is gone.
        unregisterSmsObserver();
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        hideLoading();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tvTitle.setText("短信邀请");
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setText("发送记录");
        // Turning off long-press blocks text selection and paste, which would insert several
        // characters at once; the formatter below skips edits of that kind.
        editPhone.setLongClickable(false);
        // Stays disabled until afterTextChanged sees a valid number.
        btnSendMsg.setEnabled(false);
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes of more than one character are not reformatted. Each setText below
                // replaces the whole text and re-enters this watcher with count above 1, so the
                // reformatting stops here instead of looping.
                if (count > 1) {
                    return;
                }
                // 输入时按 3-4-4 位插入分隔符，删除时去掉分隔符
                if (s.length() > lastText.length()) {
                    // Example: with "138" in the field, typing 4 gives start 3 and s "1384";
                    // removing the old text leaves "4", so the field becomes "138 - 4". With "138
                    // - 1234", the eleventh digit arrives at start 10 and the field becomes "138 -
                    // 1234 - 5".
                    switch (start) {
                        case 3:
                            editPhone.setText(lastText + " - " + s.toString().replace(lastText, ""));
                            break;
                        case 10:
                            editPhone.setText(lastText + " - " + s.toString().replace(lastText, ""));
                            break;
                    }
                } else {
                    // Deleting the digit right after a separator also drops that separator. "138 -
                    // 4" minus the 4 is "138 - " at start 6, which becomes "138". "138 - 1234 - 5"
                    // minus the 5 is "138 - 1234 - " at start 13, and cutting the last three
                    // characters gives "138 - 1234".
                    switch (start) {
                        case 6:
                            editPhone.setText(s.toString().replace(" - ", ""));
                            break;
                        case 13:
                            editPhone.setText(s.toString().substring(0, s.length() - 3));
                            break;

                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs on the text without separators, so "138 - 1234 - 5678" is
                // checked as 13812345678.
                if (Validator.isPhoneNumber(s.toString().replace(" - ", ""))) {
                    phoneNumber = s.toString().replace(" - ", "");
                    btnSendMsg.setEnabled(true);
                } else {
                    btnSendMsg.setEnabled(false);
                }
                // setText moves the cursor, so it is put back at the end after every change.
                editPhone.setSelection(editPhone.length());
            }
        });
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep a destroyed activity
     * alive. A message is acted on only when it is message 1, the activity still exists and
     * waitingSmsResult is set.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<MessageAddActivity> activityRef;

        public MessageHandler(MessageAddActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && activityRef.get() != null && activityRef.get().waitingSmsResult) {
                activityRef.get().onLoadComplete();
            }
        }
    }

    private final Handler handler = new MessageHandler(this);

    /**
     * Set when the observer is registered and cleared in onLoadComplete, so a second message 1
     * after completion is ignored.
     */
    private boolean waitingSmsResult = false;

    @OnClick({R.id.ibt_back, R.id.img_clear_phone, R.id.layout_toContact, R.id.tv_add, R.id.btn_send_msg})
    public void onViewClicked(View view) {
        // Every bound click arrives here through the generated binder and is told apart by view
        // id.
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.img_clear_phone:
                editPhone.setText("");
                btnSendMsg.setEnabled(false);
                break;
            case R.id.layout_toContact:
                // Opening contacts needs READ_CONTACTS, and a denial does nothing. On grant the
                // observer is dropped first, so no observer stays registered while the contact
                // page is open.
                PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onGranted(String callBackCode) {
                        unregisterSmsObserver();
                        MobclickAgent.onEvent(MessageAddActivity.this, "SMSInvitePhoneContactsEvent");
                        Intent intentTo = new Intent(MessageAddActivity.this, ContactAddActivity.class);
                        intentTo.putExtra("key_word", "");
                        // Request code 9; onActivityResult then acts on result code 9 returned by
                        // the contact page.
                        startPageForResult(intentTo, 9, false);

                    }

                    @Override
                    public void onDenied(String callBackCode) {

                    }
                }, Manifest.permission.READ_CONTACTS);
                break;
            case R.id.btn_send_msg:
                // Sending first asks for READ_SMS; only when it is granted does the registration
                // check run, using the last valid number.
                PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onGranted(String s) {
                        checkRegistered(phoneNumber);
                    }

                    @Override
                    public void onDenied(String s) {

                    }
                }, Manifest.permission.READ_SMS);
                break;
            case R.id.tv_add:
                // The observer is dropped before leaving for the send records, as it is for the
                // contact page.
                unregisterSmsObserver();
                startPage(new Intent(this, SMSendListActivity.class), false);
                break;

        }
    }

    public void checkRegistered(final String mobile) {
        isSending = true;
        // Checks the mobile on the server under the current guider id; only a not-registered
        // answer opens the SMS composer.
        GuiderApi.getInstance().isExistEasyAgentByMobile(AppSettings.currentGuider.getGuiderId(), mobile, new ApiRequest(this, false, false) {
            @Override
            public void onResponseData(JsonResult jsonResult) {
                isSending = false;
                // A code of "001" gets a generic failure toast; any other code shows the server's
                // own message.
                if ("001".equals(jsonResult.getCode())) {
                    ToastUtils.show(MessageAddActivity.this, "操作失败，请稍候再试！");
                } else {
                    ToastUtils.show(MessageAddActivity.this, jsonResult.getMessage());

                }
            }

            @Override
            public void onSuccess(JsonResult jsonResult) {

                if (jsonResult.isOk()) {
                    try {
                        // isExist arrives as a string and is parsed to an int. A value of 1 means
                        // the number is already registered and stops here; any other value opens
                        // the composer. A malformed payload is only printed.
                        if (VersionParser.toInt(jsonResult.getStringData("isExist")) == 1) {
                            ToastUtils.show(MessageAddActivity.this, "该手机号码已注册！");

                        } else {
                            openSmsComposer(mobile);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                isSending = false;
            }

            @Override
            public void onFinished(int statusCode) {
                ToastUtils.show(MessageAddActivity.this, "操作失败，请稍候再试！");
                isSending = false;

            }
        });
    }

    /**
     * 打开系统短信界面发送邀请短信，并监听短信发送结果
     */
    private void openSmsComposer(String mobile) {
        // Without a ready SIM no message can be sent, so neither the composer nor the observer is
        // started.
        if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimState() != TelephonyManager.SIM_STATE_READY) {
            ToastUtils.show(this, "SIM异常，无法发送短信");
            return;
        }
        String businessName = AppSettings.currentGuider.getBusinessName();
        String guiderNick = AppSettings.currentGuider.getGuiderNick();
        // Falls back to the real name when the nickname is empty.
        if (StringUtils.isEmpty(guiderNick)) {
            guiderNick = AppSettings.currentGuider.getGuiderRealName();
        }
        String storeName = Prefs.getString(this, "storeName");
        String appName = Prefs.getString(this, "appName");
        String appDownloadUrl = Prefs.getString(this, "appDownloadUrl");
        // The body combines guider details with the store and app values kept in Prefs, and is
        // stored in smsContent so the observer is given the same text.
        smsContent = "亲，我是" + businessName + storeName + "的" + AppSettings.getGuiderAlias(MessageAddActivity.this) + guiderNick + "，给您推荐我们品牌的手机应用，下载后使用您的手机号登录即可享受品牌特惠。点击链接下载示例店：" + appName + "：" + appDownloadUrl;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an smsto: URI goes to SMS apps and fills in the recipient; the
        // sms_body extra fills in the text.
        intent.setData(Uri.parse("smsto:" + mobile));
        intent.putExtra("sms_body", smsContent);
        startActivityForResult(intent, 10086);
        // The loading bar stays up until onLoadComplete hides it.
        showLoadingBar();
        if (this.smsObserver == null) {
            this.waitingSmsResult = true;
            this.smsObserver = new SmsContentObserver(this, this.handler, this.phoneNumber, this.smsContent);
            getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, this.smsObserver);
        }
    }

    /**
     * 向服务器提交已发送邀请短信的手机号
     */
    public void saveSentMobiles(String mobilesStr) {
        // Reports the number that was just sent; on an ok result the locally kept
        // EXTRA_SEND_SUCCEED_MOBILES value is emptied.
        GuiderApi.getInstance().submitMobilesToRegister(AppSettings.currentGuider.getGuiderId(), mobilesStr,
                new ApiRequest(this, false, false) {
                    @Override
                    public void onResponseData(JsonResult jsonResult) {
                        isSending = false;
                        if ("001".equals(jsonResult.getCode())) {
                        }
                    }

                    @Override
                    public void onSuccess(JsonResult jsonResult) {

                        if (jsonResult.isOk()) {
                            Prefs.putString(MessageAddActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", "");
                        }
                    }

                    @Override
                    public void onFinished(int statusCode) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on the result code, not the request code. Result 9 from the contact page
        // carries key_word, which is forwarded as key, together with vl 1, to the customer
        // invitation page.
        if (resultCode == 9) {
            if (data != null) {
                String keyWord = data.getStringExtra("key_word");
                //进入客户邀请页
                Intent intent = new Intent();
                intent.putExtra("key", keyWord);
                intent.putExtra("vl", 1);
                intent.setClass(this, CustomerInvitationActivity.class);
                startActivityForResult(intent, REQUEST_CUSTOMER_INVITE);
            }
        } else if (requestCode == REQUEST_CUSTOMER_INVITE && resultCode == 100) {
            exitActivity();
        }
    }

    private void onLoadComplete() {
        // The flag is cleared first so any further message 1 on the handler is ignored.
        this.waitingSmsResult = false;
        unregisterSmsObserver();
        hideLoading();
        // phoneNumber is the last validated number, the same one that was passed to
        // checkRegistered.
        saveSentMobiles(phoneNumber);

        showSuccessDialog("短信发送成功!");
    }

    private void unregisterSmsObserver() {
        if (this.smsObserver != null) {
            getContentResolver().unregisterContentObserver(this.smsObserver);
            this.smsObserver = null;
        }
    }

    private void showSuccessDialog(String msg) {
        if (successDialog == null) {
            // Width is four fifths of the screen, for example 864 px on a screen 1080 px wide.
            successDialog = new ConfirmDialog3(this, ScreenUtils.getScreenWidth(this) * 4 / 5);
            // The message text is set only when the dialog is first built; later calls reuse the
            // dialog as it is.
            successDialog.getMessageView().setText(msg);
            TextView confirmButton = successDialog.getConfirmButton();
            confirmButton.setText("返回首页");
            confirmButton.setTextColor(Color.parseColor("#ABABAB"));
            TextView cancelButton = successDialog.getCancelButton();
            cancelButton.setText("继续添加");
            cancelButton.setTextColor(Color.parseColor("#ABABAB"));
            // The return-home button broadcasts action_send_message_success to any registered
            // receivers and closes this page.
            successDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("action_send_message_success");
                    sendBroadcast(intent);
                    exitActivity();
                }
            });
            // The continue-adding button clears the number, which disables the send button through
            // the watcher, and stays on this page.
            successDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editPhone.setText("");
                    successDialog.dismiss();
                }
            });
            successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        // Keeps show from being called again on a dialog that is already visible.
        if (!successDialog.isShowing()) {
            successDialog.show();
        }
    }


}
