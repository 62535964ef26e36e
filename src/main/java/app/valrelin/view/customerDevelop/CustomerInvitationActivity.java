/*
 * Lets a guider collect phone numbers, either typed into a dialog and checked with the server or
 * imported from customers selected in another screen, and then opens the system SMS composer with
 * a prebuilt invitation text for all of them. mobileList is the single list shared with the
 * adapter, addedMobiles acts as a set of numbers to reject duplicates, and addedBeans remembers
 * which entries came from the last import so a new import can replace them. After the composer is
 * launched, a content observer is registered on the SMS provider, and a handler message with what
 * 1 calls onSmsSent while waitingSmsResult is set. onSmsSent submits the numbers to the server and
 * shows the success dialog, whose dismissal clears the list. Numbers whose submission returns code
 * "001" are kept in prefs and submitted again the next time clearFirstTimeFlag runs.
 */
package app.valrelin.view.customerDevelop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.BaseBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customView.ConfirmDialog;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;

public class CustomerInvitationActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "CustomerInvitationActivity";
    private static final boolean DEBUG = true; // 调试标志

    /**
     * addButton is the title bar button relabelled "发送记录", which opens the send record screen;
     * contactsButton and telButton live in the list header.
     */
    private TextView addButton, sendMsgButton, contactsButton, telButton;
    // 未添加任何联系人时显示图片和文字
    private ImageView emptyImage;
    private TextView emptyText;
    private PullToRefreshListView listView;
    /**
     * Guard for addEmptyHeader: 0 means the empty header has not been added yet, and it is set to
     * 1 so the header is added at most once.
     */
    private int emptyViewState = 0; // 头部视图状态为空

    /**
     * Created in clearFirstTimeFlag, not in onPreInit, so code that runs before that must not
     * touch it.
     */
    private InvitationAdapter adapter;
    /**
     * Read from the current guider in clearFirstTimeFlag and passed to both server calls.
     */
    private int guiderId = 0; // 导购ID
    // 添加手机号
    private ArrayList<BaseBean> addedBeans = new ArrayList<BaseBean>();
    private String keyWord = ""; // 搜索关键词
    // 发送短信标志,防止重复触发
    private boolean sending = false;
    /**
     * Comma-separated numbers handed to the last composer launch; onSmsSent submits exactly this
     * string.
     */
    private String sentMobiles;

    /**
     * Used as a set (key and value are the same number). It holds every number shown in
     * mobileList, except the one currently open in the edit dialog.
     */
    private Map<String, String> addedMobiles = new HashMap<String, String>(); // 已添加的手机号
    private AlertDialog dialog; // 添加手机号弹出的对话框
    /**
     * Number being edited. It is taken out of addedMobiles while the dialog is open and put back
     * on cancel or dismiss, unless a successful save has already set it to null.
     */
    private String editingMobile = null; // 正在编辑的手机号
    /**
     * Set while the existence check runs, so repeated OK taps do not start a second request.
     */
    private boolean requesting = false; // 正在请求接口中

    /**
     * Public counters reset together by onLoadComplete; sentCount is set to the number of
     * recipients in sendSmsTo.
     */
    public boolean observing = false;
    public int sentCount = 0; // 发送总数
    public int failedCount = 0;
    public int successCount = 0;
    public String lastSentMobiles = "";
    public String lastError = "";
    public int retryCount = 0;
    /**
     * True until the first saveSentMobiles callback clears it. saveSentMobiles reads it to tell a
     * resubmission of stored numbers from a fresh send.
     */
    private boolean firstLoad = true; // 首次加载

    /**
     * Built lazily once and reused for every successful send.
     */
    private ConfirmDialog successDialog; // 短信发送成功的对话框
    private String smsContent; // 短信发送内容

    /**
     * Static handler holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive.
     */
    private final Handler handler = new ActivityHandler(this);
    private SmsContentObserver smsObserver;
    private PendingIntent sendIntent, deliveredIntent;
    /**
     * Only while this is true does handler message 1 call onSmsSent; onSmsSent clears it first so
     * later SMS changes are ignored.
     */
    private boolean waitingSmsResult = false;
    private LinearLayout sendLayout;
    /**
     * The same list instance is given to the adapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<BaseBean> mobileList = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_customer_invitation, R.layout.title_default);
    }

    /**
     * Binds the title bar, list and send bar views. The top header is added before the empty
     * header, so ListView shows it above the empty hint.
     */
    @Override
    public void onPreInit() {
        super.onPreInit();
        ((TextView) findViewById(R.id.tv_title)).setText("短信邀请");
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);

        addButton = ((TextView) findViewById(R.id.tv_add));
        addButton.setVisibility(View.VISIBLE);
        addButton.setText("发送记录");
        addButton.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        sendLayout = (LinearLayout) findViewById(R.id.llyt_send_msg);
        sendMsgButton = (TextView) findViewById(R.id.tv_send_msg);
        sendMsgButton.setOnClickListener(this);
        addTopHeader(); // 添加ListView头部
        addEmptyHeader(); // 添加空数据显示
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The guider id is fixed here for the lifetime of the screen.
        guiderId = AppSettings.currentGuider.getGuiderId();
        adapter = new InvitationAdapter(this, mobileList);
        listView.setAdapter(adapter);
        updateEmptyView();
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        // Numbers left in prefs by an earlier failed submission are sent again. firstLoad stays
        // true for that call, so a second failure does not append them to prefs again. Otherwise
        // firstLoad is cleared immediately.
        String mobiles = Prefs.getString(this, "EXTRA_SEND_SUCCEED_MOBILES");
        if (!StringUtils.isEmpty(mobiles)) {
            saveSentMobiles(mobiles);
        } else {
            firstLoad = false;
        }
        // With the "vl" extra equal to 1, the customers already selected in App are imported right
        // away.
        int fd = getIntent().getIntExtra("vl", 0);
        if (fd == 1) {
            loadCustomers();
        }
    }

    private void onSmsSent() {
        // The flag is cleared before anything else so a second observer notification cannot run
        // this twice.
        waitingSmsResult = false;
        unregisterSmsObserver();
        // 提交服务器记录
        hideLoading();
        saveSentMobiles(sentMobiles);
        showSuccessDialog("短信发送成功！");
    }

    /**
     * Nulling the field makes repeated calls harmless and lets sendSmsTo register a fresh observer
     * next time.
     */
    private void unregisterSmsObserver() {
        if (smsObserver != null) {
            this.getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    /**
     * 显示添加手机号码的对话框
     */
    private void showMobileDialog(final BaseBean bean) {
        // The dialog is shown before its content view is set. Clearing FLAG_ALT_FOCUSABLE_IM lets
        // the EditText inside the AlertDialog open the soft keyboard.
        dialog = new AlertDialog.Builder(this).create();
        final Window window = dialog.getWindow();
        dialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_add_tel);
        final EditText et_tel = (EditText) window.findViewById(R.id.et_tel);
        et_tel.setInputType(InputType.TYPE_CLASS_PHONE); // 设置输入类型为手机号码
        if (bean != null) {
            // 编辑模式
            et_tel.setText(bean.getContent());
            // In edit mode the old number is removed from addedMobiles, so saving it unchanged is
            // not rejected as a duplicate.
            addedMobiles.remove(bean.getContent());
        }

        // Forces the keyboard up as soon as the field gains focus.
        et_tel.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        window.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling puts the edited number back into addedMobiles; the dismiss listener
                // does the same and also clears editingMobile.
                if (!StringUtils.isEmpty(editingMobile)) {
                    addedMobiles.put(editingMobile, editingMobile);
                }
                dialog.dismiss();
            }
        });

        window.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trims the input and removes inner spaces, so " 12 34 " is checked as "1234".
                String mobile = et_tel.getText().toString().trim().replace(" ", "");
                if (mobile.length() == 0) {
                    ToastUtils.showToast(CustomerInvitationActivity.this, "请输入手机号！");
                } else if (Validator.isPhoneNumber(mobile)) {
                    // Duplicates are checked against addedMobiles, which covers both typed and
                    // imported numbers.
                    if (addedMobiles.containsKey(mobile)) {
                        ToastUtils.showToast(CustomerInvitationActivity.this, "您已添加该手机号,请误重复添加");
                    } else {
                        if (requesting) {
                            return;
                        }
                        // The dialog stays open while the server check runs; only a successful
                        // check dismisses it.
                        sendInvitation(mobile, bean);
                    }
                } else {
                    ToastUtils.showToast(CustomerInvitationActivity.this, "手机号码格式不正确！");
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal. After a successful save, editingMobile is already null,
                // so the old number is not restored and only the new one stays in addedMobiles.
                if (!StringUtils.isEmpty(editingMobile)) {
                    addedMobiles.put(editingMobile, editingMobile);
                    editingMobile = null;
                }
            }
        });
    }

    /**
     * 验证手机号码是否存在并添加
     */
    public void sendInvitation(final String mobile, final BaseBean existingBean) {
        // Every callback path shown clears requesting, which re-enables the OK button logic.
        requesting = true;
        GuiderApi.getInstance().isExistEasyAgentByMobile(guiderId, mobile, (LoadingCallback) new ApiRequest(this, false, false) {

            @Override
            public void onFinished(int statusCode) {
                ToastUtils.showToast(CustomerInvitationActivity.this, "操作失败，请稍候再试！");
                requesting = false;
            }

            @Override
            public void onSuccess(JsonResult result) {
                if (result.isOk()) {
                    try {
                        // An isExist value of 1 rejects the number and leaves the dialog open; any
                        // other value adds or updates the entry.
                        int count = VersionParser.parseInt(result.getStringData("isExist"));
                        if (count == 1) {
                            // 该手机号码以注册
                            ToastUtils.showToast(CustomerInvitationActivity.this, "该手机号码已注册！");
                        } else {
                            // Edit mode changes the existing bean in place and keeps type 1 so its
                            // edit icon stays visible. The set call writes the same object back at
                            // its own index.
                            if (existingBean != null) {
                                // 编辑状态进入
                                existingBean.setType(1);
                                existingBean.setContent(mobile);
                                int index = mobileList.indexOf(existingBean);
                                if (index != -1) {
                                    mobileList.set(index, existingBean);
                                }
                            } else {
                                // 添加按钮进入
                                BaseBean bean = new BaseBean();
                                // New typed entries get their list position as placeholder, e.g. 2
                                // when two entries already exist.
                                bean.setPlaceholder(mobileList.size());
                                bean.setType(1);
                                bean.setContent(mobile);
                                mobileList.add(bean);
                            }
                            // editingMobile is cleared before the dismiss below, so the dismiss
                            // listener does not put the old number back.
                            editingMobile = null;
                            addedMobiles.put(mobile, mobile);
                            updateEmptyView();
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            CustomerInvitationActivity.this.dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // On a parse failure nothing is added, and requesting is still cleared
                        // below.
                        e.printStackTrace();
                    }
                }
                requesting = false;
            }

            @Override
            public void onResponseData(JsonResult result) {
                requesting = false;
                // Code "001" shows a generic failure toast; any other code shows the server's own
                // message.
                if ("001".equals(result.getCode())) {
                    ToastUtils.showToast(CustomerInvitationActivity.this, "操作失败，请稍候再试！");
                } else {
                    ToastUtils.showToast(CustomerInvitationActivity.this, result.getMessage());
                }
            }
        });
    }

    /**
     * 手机试图发送短信
     *
     * @param mobiles 形如：12345678910,98765432109...
     */
    public void sendSms(String mobiles) {
        // Works as a toggle: the first call sends, and a call made while sending is already set
        // only resets the flag and button text.
        if (!sending) {
            setSending(true);
            sendSmsTo(mobiles);
        } else {
            setSending(false);
        }
    }

    /**
     * 向集合中的每个手机号发送短信
     */
    public void sendSmsTo(String mobiles) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Sending is refused unless the SIM reports SIM_STATE_READY.
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            ToastUtils.showToast(this, "SIM异常，无法发送短信");
            setSending(false);
        } else {
            String businessName = AppSettings.currentGuider.getBusinessName(); // 商家名称
            String guiderNickName = AppSettings.currentGuider.getGuiderNick(); // 导购昵称
            // Falls back to the guider's real name when no nickname is set.
            if (StringUtils.isEmpty(guiderNickName)) {
                // 没有昵称取真名
                guiderNickName = AppSettings.currentGuider.getGuiderRealName();
            }
            String storeName = Prefs.getString(this, "storeName"); // 门店名称
            String appName = Prefs.getString(this, "appName"); // 软件名称
            String url = Prefs.getString(this, "appDownloadUrl"); // 下载地址
            // The invitation text is built from the guider data and the store name, app name and
            // download URL stored in prefs.
            smsContent = "亲，我是" + businessName + storeName + "的" + AppSettings.getGuiderAlias(this) + guiderNickName
                    + "，给您推荐我们品牌的手机应用，下载后使用您的手机号登录即可享受品牌特惠。点击链接下载来店易：" + appName + "：" + url;

            String[] list = mobiles.split(",");
            // sentCount is the number of recipients, e.g. "a,b,c" gives 3. setSending(false) runs
            // right after, so the button resets before the composer opens.
            sentCount = list.length;
            setSending(false);
            Intent smsIntent = new Intent();
            smsIntent.setAction(Intent.ACTION_SENDTO);
            mobiles = "";
            // Joins the numbers with ";" for the smsto URI, so "a,b" becomes "a;b".
            for (int i = 0; i < list.length; i++) {
                // 添加至跳转短信页面
                mobiles = mobiles + list[i];
                if (i != list.length - 1) {
                    mobiles += ";";
                }
            }
            // ACTION_SENDTO with an smsto URI opens the system composer; the user sends the
            // message from there.
            smsIntent.setData(Uri.parse("smsto:" + mobiles));
            smsIntent.putExtra("sms_body", smsContent);
            startActivity(smsIntent);

            // Converts back to commas, the format that saveSentMobiles sends to the server.
            sentMobiles = mobiles.replaceAll(";", ",");
            showLoadingBar();
            if (smsObserver == null) {
                waitingSmsResult = true;
                smsObserver = new SmsContentObserver(CustomerInvitationActivity.this, handler, sentMobiles,
                        smsContent);
                getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
            }
        }
    }

    /**
     * 短信发送完成,弹出对话框
     */
    private void showSuccessDialog(String msg) {
        if (successDialog == null) {
            // The dialog width is four fifths of the screen, e.g. 864 px on a 1080 px screen.
            successDialog = new ConfirmDialog(this,
                    (ScreenUtils.getScreenWidth(this) * 4 / 5));
            successDialog.getTitleView().setText(msg);
            TextView firstBtn = successDialog.getLeftButton();
            firstBtn.setText("返回首页");
            firstBtn.setTextColor(Color.parseColor("#ABABAB"));

            TextView secondBtn = successDialog.getRightButton();
            secondBtn.setText("继续添加");
            secondBtn.setTextColor(Color.parseColor("#ABABAB"));

            // "返回首页" broadcasts "action_send_message_success", sets result code 100 and closes the
            // screen.
            successDialog.setLeftButtonListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    successDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("action_send_message_success");
                    sendBroadcast(intent);
                    setResult(100);
                    exitActivity();
                }
            });
            successDialog.setRightButtonListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    successDialog.dismiss();
                }
            });

            // Every dismissal, by either button or otherwise, clears the list through
            // onLoadComplete.
            successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    onLoadComplete();
                }
            });
        }
        if (!successDialog.isShowing()) {
            successDialog.show();
        }
    }

    /**
     * 提交手机号码到服务器记录
     */
    public void saveSentMobiles(final String mobiles) {
        // retry captures firstLoad at call time, so it is true for the resubmission from
        // clearFirstTimeFlag and false for sends made later.
        final boolean retry = firstLoad;
        GuiderApi.getInstance().submitMobilesToRegister(guiderId, mobiles, new ApiRequest(this, false, false) {

            @Override
            public void onFinished(int statusCode) {
                if (firstLoad)
                    firstLoad = false;
            }

            @Override
            public void onResponseData(JsonResult result) {
                if (firstLoad)
                    firstLoad = false;
                requesting = false;
                // On code "001" for a fresh send, the numbers are appended to the stored list,
                // e.g. stored "a" plus "b,c" gives "a,b,c". A failed retry appends nothing because
                // those numbers are already stored.
                if ("001".equals(result.getCode())) {
                    if (!retry) {
                        String str = Prefs.getString(CustomerInvitationActivity.this,
                                "EXTRA_SEND_SUCCEED_MOBILES");
                        if (!StringUtils.isEmpty(str)) {
                            str += "," + mobiles;
                        } else {
                            str = mobiles;
                        }
                        Prefs.putString(CustomerInvitationActivity.this,
                                "EXTRA_SEND_SUCCEED_MOBILES", str);
                    }
                }
            }

            @Override
            public void onSuccess(JsonResult result) {
                // A successful submission empties the whole stored list, including numbers left
                // from earlier sends.
                if (result.isOk()) {
                    if (firstLoad) {
                        firstLoad = false;
                    }
                    lastSentMobiles = "";
                    Prefs.putString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES",
                            "");
                }
            }
        });
    }

    /**
     * 清空已添加的手机号并重置发送状态
     */
    public void onLoadComplete() {
        // App's selectedCustomers is also cleared, so a later import does not bring back numbers
        // that were just sent.
        mobileList.clear();
        addedBeans.clear(); // 原有联系人已经登记发送
        addedMobiles.clear();
        App.getInstance().selectedCustomers.clear();
        adapter.notifyDataSetChanged();
        updateEmptyView();
        listView.onRefreshComplete();
        observing = false;
        sentCount = 0;
        failedCount = 0;
        retryCount = 0;
        successCount = 0;
        lastError = "";
    }

    /**
     * 添加ListView头部
     */
    private void addTopHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_customer_invitation_top, null);
        // When appType is non-zero, the tip text is replaced with one that names the stored app
        // name.
        if (Prefs.getInt(CustomerInvitationActivity.this, "appType", 0) != 0) {
            String appName = Prefs.getString(this, "appName"); // 软件名称
            ((TextView) headerView.findViewById(R.id.tv_title)).setText(
                    "温馨提示：您可以添加顾客的手机号码，发送短信邀请顾客下载" + appName + ",成为门店会员");
        }
        // 添加联系人
        contactsButton = (TextView) headerView.findViewById(R.id.tv_invitation_contacts);
        contactsButton.setOnClickListener(this);
        // 添加电话号码
        telButton = (TextView) headerView.findViewById(R.id.tv_invitation_tel);
        telButton.setOnClickListener(this);
        // 添加按钮组
        listView.getRefreshableView().addHeaderView(headerView);
    }

    /**
     * 显示无手机号傲时的提示
     */
    private void addEmptyHeader() {
        // The empty hint is a list header, not a ListView empty view; updateEmptyView toggles it
        // by visibility.
        if (emptyViewState == 0) {
            emptyViewState = 1;
            View emptyView = LayoutInflater.from(this).inflate(R.layout.list_none, null);
            emptyImage = (ImageView) emptyView.findViewById(R.id.image_nogoods);
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_image_phone));

            emptyText = (TextView) emptyView.findViewById(R.id.textNoneData);
            emptyText.setTextSize(15);
            emptyText.setText("您还没有添加手机号码");
            ((RelativeLayout) emptyView.findViewById(R.id.rlyt_nodata)).setBackgroundColor(Color.parseColor("#ffffff"));
            listView.getRefreshableView().addHeaderView(emptyView);
        }
    }

    // 有手机号时显示发送栏，否则显示空数据提示
    protected void updateEmptyView() {
        // Needs emptyImage, emptyText and sendLayout, so it may only run after onPreInit and
        // addEmptyHeader.
        if (mobileList != null && mobileList.size() > 0) {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;

            case R.id.tv_add:
                // 跳转到发送记录
                unregisterSmsObserver();
                startPage(new Intent(this, SMSendListActivity.class), false);
                break;

            case R.id.tv_invitation_contacts:
                // 添加联系人
                PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        unregisterSmsObserver();
                        MobclickAgent.onEvent(CustomerInvitationActivity.this, "SMSInvitePhoneContactsEvent");
                        Intent contactsIntent = new Intent(CustomerInvitationActivity.this, ContactAddActivity.class);
                        contactsIntent.putExtra("key_word", "");
                        // The contact screen's result is handled in onActivityResult, which checks
                        // for result code 9 rather than the request code.
                        startPageForResult(contactsIntent, 9, false);
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                }, Manifest.permission.READ_CONTACTS);
                break;

            case R.id.tv_invitation_tel:
                // 添加手机号码
                MobclickAgent.onEvent(this, "SMSInviteInputPhoneEvent");
                showMobileDialog(null);
                break;

            case R.id.tv_send_msg:
                // READ_SMS must be granted before the send runs; a denial does nothing.
                PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        if (mobileList != null && mobileList.size() > 0) {
                            String mobile = "";
                            BaseBean tempBean = null;
                            // Joins every entry's number with commas, e.g. entries "a" and "b"
                            // give "a,b".
                            for (int i = 0; i < mobileList.size(); i++) {
                                tempBean = mobileList.get(i);
                                if (!StringUtils.isEmpty(mobile)) {
                                    mobile += "," + tempBean.getContent();
                                } else {
                                    mobile += tempBean.getContent();
                                }

                            }
                            // 发送短信
                            sendSms(mobile);
                        } else {
                            ToastUtils.showMessage(CustomerInvitationActivity.this, "请添加联系人！");
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                }, Manifest.permission.READ_SMS);

                break;
            default:
                break;
        }
    }

    /**
     * Keeps the sending flag and the send button text in step.
     */
    public void setSending(boolean isSending) {
        if (isSending) {
            sending = true;
            sendMsgButton.setText("发送短信邀请处理中...");
        } else {
            sending = false;
            sendMsgButton.setText("发送短信");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 9 re-imports the selected customers from App; keyWord is updated only when
        // data is present.
        if (resultCode == 9) {
            if (data != null) {
                keyWord = data.getStringExtra("key_word");
            }
            loadCustomers();
        }
    }

    /**
     * Works directly on mobileList with no copy; the item id is the position.
     */
    class InvitationAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private List<BaseBean> beans;

        @Override
        public Object getItem(int position) {
            return getBean(position);
        }

        public InvitationAdapter(Context context, List<BaseBean> beans) {
            inflater = LayoutInflater.from(context);
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        public BaseBean getBean(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"NewApi", "SimpleDateFormat"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseBean bean = getBean(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_customer_invitation, null);
            }
            TextView tv_mobile = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_mobile);
            ImageView ivEdit = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_mobile_edit);
            ImageView iv_mobile_del = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_mobile_del);

            // Shows the number, plus the name in full-width parentheses when the entry has a name.
            if (StringUtils.isEmpty(bean.getName())) {
                tv_mobile.setText(bean.getContent());
            } else {
                tv_mobile.setText(bean.getContent() + "（" + bean.getName() + "）");
            }
            // Only typed entries (type 1) can be edited; imported ones (type 0) can only be
            // deleted.
            if (bean.getType() == 1) {
                ivEdit.setVisibility(View.VISIBLE);
            } else {
                ivEdit.setVisibility(View.GONE);
            }
            // Each icon carries its bean as a tag, so itemClickListener knows which entry was
            // clicked.
            ivEdit.setTag(bean);
            ivEdit.setOnClickListener(itemClickListener);
            // 删除联系人
            iv_mobile_del.setTag(bean);
            iv_mobile_del.setOnClickListener(itemClickListener);
            return convertView;
        }
    }

    private void loadCustomers() {
        Set<Entry<String, CustomerBean>> set = App.getInstance().getSelectedCustomers().entrySet();
        String mobile = "";

        // The previous import is taken out of both the list and addedMobiles first, so the list
        // matches the current selection while typed entries stay.
        mobileList.removeAll(addedBeans); // 删除上一步中添加的联系人
        for (BaseBean added : addedBeans) {
            addedMobiles.remove(added.getContent());
        }
        addedBeans.clear();

        for (Entry<String, CustomerBean> entry : set) {
            CustomerBean bean = entry.getValue();
            mobile = bean.getPhone().trim().replace(" ", ""); // 去除左右空格
            // Numbers already in the list are skipped, e.g. typed "a" plus selection {a, b} adds
            // only b.
            if (!addedMobiles.containsKey(mobile)) {
                BaseBean entity = new BaseBean();
                // Imported entries keep the contact id, and later a delete uses a nonzero id to
                // also remove the customer from App's selection.
                entity.setPlaceholder(mobileList.size());
                entity.setName(bean.getNickName()); // 昵称
                entity.setContent(mobile);
                entity.setId(bean.getContactId());
                entity.setType(0); // 0为非编辑 1为编辑
                mobileList.add(entity);
                addedBeans.add(entity);
                addedMobiles.put(mobile, mobile);
            }
        }
        updateEmptyView();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSmsObserver();
        // The selection shared through App is cleared when the screen is destroyed, so it does not
        // carry over to the next visit.
        App.getInstance().getSelectedCustomers().clear();
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseBean tempBean = (BaseBean) v.getTag();
            if (tempBean != null) {
                switch (v.getId()) {
                    // 编辑手机号码
                    case R.id.iv_mobile_edit:
                        // The number is recorded before the dialog opens, so cancelling can put it
                        // back into addedMobiles.
                        editingMobile = tempBean.getContent();
                        showMobileDialog(tempBean);
                        break;

                    // 删除手机号码
                    case R.id.iv_mobile_del:
                        // Entries with a nonzero id are removed from addedBeans and from App's
                        // selected customers, which is looked up by the number, so a later
                        // re-import does not add them again.
                        if (tempBean.getId() != 0) {
                            if (addedBeans.indexOf(tempBean) != -1) {
                                addedBeans.remove(tempBean);
                                addedMobiles.remove(tempBean.getContent());
                            }
                            // 内存中用户同时删除
                            HashMap<String, CustomerBean> customers = App.getInstance().getSelectedCustomers();
                            if (customers.get(tempBean.getContent()) != null) {
                                customers.remove(tempBean.getContent());
                            }
                        }

                        mobileList.remove(tempBean);
                        // Every deleted number leaves addedMobiles, so it can be added again
                        // later.
                        addedMobiles.remove(tempBean.getContent());
                        updateEmptyView();
                        adapter.notifyDataSetChanged();
                        break;

                }
            }

        }

    };

    private static class ActivityHandler extends Handler {
        private final WeakReference<CustomerInvitationActivity> activityRef;

        public ActivityHandler(CustomerInvitationActivity activity) {
            activityRef = new WeakReference<CustomerInvitationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            switch (msg.what) {
                case 1:
                    // Only message 1 is handled, and only while the activity still exists and is
                    // waiting for an SMS result.
                    if (activityRef.get() != null && activityRef.get().waitingSmsResult) {
                        activityRef.get().onSmsSent();
                    }
                    break;
            }
        }
    }

}
