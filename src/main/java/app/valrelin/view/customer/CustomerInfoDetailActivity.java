/*
 * Shows one customer's profile fetched through GuiderApi and, when the launching intent marks the
 * customer as editable, lets the user change gender, birthday and remark and save them. Loading
 * runs in clearFirstTimeFlag, which also runs again after an activity result of 1 and on each
 * broadcast caught by RefreshReceiver. Two flags are shared across the callbacks. dataLoaded stays
 * false while views are filled, so the text-change listeners ignore those updates. infoEdited
 * decides whether Back asks before leaving. Saving builds a MyInfoBean from the view text, sends
 * it, and on success broadcasts a refresh and closes.
 */
package app.valrelin.view.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.model.javabean.customer.CustomerInfoDetailBean;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.presenter.GuiderNameHelper;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customView.BirthdayPickerDialog;
import app.valrelin.view.customView.ConfirmDialog3;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class CustomerInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CustomerInfoDetailActivity";
    /**
     * Null until a load succeeds. submitInfo reads full name and nickname straight from it and
     * sends null for both while it is null.
     */
    private CustomerInfoDetailBean customerInfo;
    @Bind(R.id.tv_rightBtn)
    TextView rightBtn;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.my_info_image)
    ImageView mLogoIv;
    @Bind(R.id.my_info_name)
    TextView mNicknameTv;
    @Bind(R.id.phone)
    TextView mPhoneTv;
    @Bind(R.id.register_time)
    TextView mRegisterTimeTv;
    @Bind(R.id.remark_et)
    EditText mRemarkEt;
    @Bind(R.id.tv_gender)
    TextView mGenderTv;
    @Bind(R.id.et_city)
    TextView mCityTv;
    @Bind(R.id.rtlt_gender)
    RelativeLayout showGender;
    @Bind(R.id.tv_birthday)
    TextView mBirthdayTv;
    /**
     * Fetched on first use by hideKeyboard and reused afterwards.
     */
    InputMethodManager inputMethodManager;
    /**
     * Rebuilt on every save; holds the values sent in the latest update.
     */
    private MyInfoBean editBean = null;
    /**
     * Read from the intent in onPreInit and 0 when the extra is missing; used both for the load
     * request and as the user id on save.
     */
    private int customerId;
    /**
     * 1, which is also the default when the extra is absent, means editable; any other value shows
     * the profile read-only with the remark field disabled.
     */
    private int belongGuiderFlag = 1;
    /**
     * Only ever set to true in this class, by the text-change listeners after load or by the
     * gender and birthday handlers.
     */
    private boolean infoEdited = false;
    /**
     * False while showCustomerInfo writes into the views, so those programmatic text changes are
     * not counted as user edits.
     */
    private boolean dataLoaded = false;
    private RefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_customer_info_detail, R.layout.title_default);
        onLoadComplete();
    }

    /**
     * Listens for one fixed action string and reloads the profile on each matching broadcast;
     * onDestroy unregisters it.
     */
    private void onLoadComplete() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.laidianyi.fragment.MeFragment");
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras must be read before the mode check below, because belongGuiderFlag decides
        // which listeners are installed.
        customerId = intent.getIntExtra("customerId", 0);
        belongGuiderFlag = intent.getIntExtra("isBelongGuiderCustomer", 1);
        initTitle();
        // Only editable mode registers the gender menu and adds the click listeners that open the
        // menu and the birthday picker.
        if (belongGuiderFlag == 1) {
            this.registerForContextMenu(showGender);
            rightBtn.setVisibility(View.VISIBLE);
            showGender.setOnClickListener(this);
            mBirthdayTv.setOnClickListener(this);
        } else {
            mRemarkEt.setEnabled(false);
        }
        // The text-change listeners subscribed here count edits only once dataLoaded is true.
        bindEvents();
    }

    private void initTitle() {
        title.setText("详细资料");
        title.setTextSize(20);
        rightBtn.setText("保存");
        rightBtn.setTextSize(16);
    }

    private void bindEvents() {
        // 点击返回按钮
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (infoEdited) {
                    showDiscardDialog();
                } else {
                    exitActivity();
                }
            }
        });
        // 监听备注输入状态
        Observable<CharSequence> remarkObservable = RxTextView.textChanges(mRemarkEt);
        // RxBinding emits the current text as soon as this subscribes. dataLoaded is still false
        // at that point, so the first emission is ignored.
        remarkObservable.subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (dataLoaded) {
                    infoEdited = true;
                }
            }
        });
        // 监听性别改变状态
        Observable<CharSequence> genderObservable = RxTextView.textChanges(mGenderTv);
        genderObservable.subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (dataLoaded) {
                    infoEdited = true;
                }
            }
        });
        // 监听生日输入状态
        Observable<CharSequence> birthdayObservable = RxTextView.textChanges(mBirthdayTv);
        birthdayObservable.subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (dataLoaded) {
                    infoEdited = true;
                }
            }
        });
        // 点击保存按钮
        RxView.clicks(rightBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                saveInfo();
            }
        });
    }

    /**
     * 弹出丢弃对顾客详细资料的修改dialog
     */
    private void showDiscardDialog() {
        // Cancel only closes the dialog and keeps the edits on screen; confirm closes it and
        // leaves without saving.
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.show();
        dialog.getMessageView().setText("放弃对顾客详细资料的修改？");
        dialog.getCancelButton().setText("继续编辑");
        dialog.getConfirmButton().setText("放弃");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exitActivity();
            }
        });
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Sends the load request, with the result handled by loadCallback. The same call serves
        // the first load and every later refresh.
        GuiderApi.getInstance().getGuiderCustomerInfo(customerId, this.loadCallback);
    }

    /**
     * onSuccess parses the result data into a bean and hands it to showCustomerInfo. A null bean
     * leaves every view unchanged.
     */
    ApiRequest loadCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            CustomerInfoDetailBean bean = new JsonHelper<CustomerInfoDetailBean>().fromJson(result.getData(), CustomerInfoDetailBean.class);
            showCustomerInfo(bean);
        }

        @Override
        public void onFinished(int code) {

        }
    };

    private void showCustomerInfo(CustomerInfoDetailBean bean) {
        if (bean != null) {
            // Cleared first so each setText below is not taken as an edit, then set again at the
            // end. A reload never clears an earlier infoEdited.
            dataLoaded = false;
            customerInfo = bean;
            // The name view is touched only when full name or nickname is non-empty; otherwise it
            // keeps its earlier text.
            if (!StringUtils.isEmpty(bean.getFullName()) || !StringUtils.isEmpty(bean.getNickName())) {
                String name = GuiderNameHelper.firstNonEmpty(null, bean.getFullName(), bean.getNickName());
                mNicknameTv.setText(name);
            }
            if (!StringUtils.isEmpty(bean.getIsEditBrithday())) {
                // The birthday view is clickable only when the flag parses to 1. An empty flag
                // leaves clickability as it was.
                if (VersionParser.parseInt(bean.getIsEditBrithday()) == 1) {
                    mBirthdayTv.setClickable(true);
                } else {
                    mBirthdayTv.setClickable(false);
                }
            }
            if (!StringUtils.isEmpty(bean.getSex())) {
                // Codes are compared case-insensitively. Y shows the male label, X the female
                // label, and any other non-empty code clears the text. An empty code leaves the
                // view as it was.
                if (bean.getSex().toUpperCase().equals("Y")) {
                    mGenderTv.setText("男");
                } else if (bean.getSex().toUpperCase().equals("X")) {
                    mGenderTv.setText("女");
                } else {
                    mGenderTv.setText("");
                }
            }
            if (!StringUtils.isEmpty(bean.getPhone())) {
                mPhoneTv.setText(bean.getPhone());
            }
            if (!StringUtils.isEmpty(bean.getRemark())) {
                mRemarkEt.setText(bean.getRemark());
            }
            if (!StringUtils.isEmpty(bean.getRegisterTime())) {
                mRegisterTimeTv.setText(bean.getRegisterTime());
            }
            // Location is shown only when both province and city exist, and a district is appended
            // with a space when present. For example, province "A", city "B" and no district give
            // "A B".
            if (!StringUtils.isEmpty(bean.getProvince()) && !StringUtils.isEmpty(bean.getCity())) {
                mCityTv.setText(bean.getProvince() + " " + bean.getCity() + (StringUtils.isEmpty(bean.getDistrict()) ? "" : " " + bean.getDistrict()));
            }
            if (!StringUtils.isEmpty(bean.getLogo())) {
                ImageLoader.getInstance().displayImage(bean.getLogo(), R.drawable.img_default_customer, mLogoIv);
            }
            // A missing birthday sets only a hint, so the view's text stays as it was.
            if (!StringUtils.isEmpty(bean.getBirthDay())) {
                mBirthdayTv.setText(bean.getBirthDay());
            } else {
                mBirthdayTv.setHint("请输入顾客的生日");
            }
            dataLoaded = true;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item ids match onCreateContextMenu: 1 writes the female label and 2 the male label.
        // Either text change then counts as an edit through the gender listener.
        switch (item.getItemId()) {
            case 1:
                mGenderTv.setText("女");
                break;
            case 2:
                mGenderTv.setText("男");
                break;
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 1, 0, "女");
        menu.add(0, 2, 0, "男");
    }

    private void saveInfo() {
        editBean = new MyInfoBean();
        editBean.setUserid(customerId + "");
        // nickName stays an empty string only when nothing has been loaded yet.
        String nickName = "";
        if (customerInfo != null) {
            nickName = customerInfo.getNickName();
        }
        String remark = mRemarkEt.getText().toString().trim();
        // Gender is read back from the label. The male label becomes "y", any other non-empty
        // label becomes "x", and an empty label stays empty, matching the Y/X codes read at load
        // time.
        String sex = mGenderTv.getText().toString().trim();
        String birthday = mBirthdayTv.getText().toString().trim();
        if (!StringUtils.isEmpty(sex)) {
            if (sex.equals("男")) {
                sex = "y";
            } else {
                sex = "x";
            }
        }
        editBean.setSex(sex);
        editBean.setNick(nickName);
        editBean.setRemark(remark);
        editBean.setBirthday(birthday);
        submitInfo(editBean);
    }

    public void submitInfo(final MyInfoBean bean) {
        // Full name and nickname are taken from the loaded profile rather than from the bean. Sex,
        // birthday and remark come from the bean, and the remaining location and contact fields
        // are passed from the bean as they are.
        GuiderApi.getInstance().updateGuiderCustomerInfo(bean.getUserid() + "", customerInfo != null ? customerInfo.getFullName() : null, bean.getSex(), bean.getProvince(), bean
                .getCity(), bean.getDistrict(), bean.getMobilePhone(), bean.getAddress(), bean.getBirthday(), customerInfo != null ? customerInfo.getNickName() : null, bean
                .getRemark(), new ApiRequest(this, true, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // On success the refresh broadcast is sent before this screen exits. On a not-ok
                // result the screen stays open with the edits intact.
                if (result.isOk()) {
                    ToastUtils.showTip(CustomerInfoDetailActivity.this, "更新顾客信息成功！");
                    CustomerInfoDetailActivity.this.sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_INFO"));
                    CustomerInfoDetailActivity.this.exitActivity();
                } else {
                    ToastUtils.showTip(CustomerInfoDetailActivity.this, "更新顾客信息失败！");
                }
            }

            @Override
            public void onFinished(int code) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard and then opens the gender menu. The row counts as edited even if
            // no item is chosen.
            case R.id.rtlt_gender:
                hideKeyboard();
                v.showContextMenu();
                infoEdited = true;
                break;
            case R.id.tv_birthday:
                showBirthdayDialog();
                break;
        }
    }

    private void showBirthdayDialog() {
        BirthdayPickerDialog birthdayDialog = new BirthdayPickerDialog(this, new BirthdayPickerDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(View v) {
                switch (v.getId()) {
                    // Only the OK button applies the picked date; any other button does nothing.
                    // The profile is marked edited even when setBirthday refuses the date.
                    case R.id.btn_ok:
                        setBirthday(BirthdayPickerDialog.getSelectedDate());
                        infoEdited = true;
                        break;
                    default:
                        break;
                }
            }
        });
        birthdayDialog.show();
    }

    private void setBirthday(String birthday) {
        // The picked string must be in yyyy-MM-dd. compareTo returns -1 when now is before the
        // date, so picking tomorrow is refused with a toast, while today or earlier is written. An
        // unparseable string is printed and ignored.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(birthday);
            Date current = new Date();
            int result = current.compareTo(date);
            if (result == -1) {
                ToastUtils.showToast(CustomerInfoDetailActivity.this, "生日不能大于当前时间！");
            } else {
                mBirthdayTv.setText(birthday);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard when a touch that no child view consumed is released, then passes the
        // event on to the base class.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                hideKeyboard();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void hideKeyboard() {
        // The decor view's token hides the keyboard for the whole window, whichever view has
        // focus.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from a launched screen reloads the profile; any other code is
        // ignored.
        switch (resultCode) {
            case 1:
                clearFirstTimeFlag();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound first. The receiver registered in onLoadComplete is then unregistered
        // and dropped, so it is not unregistered twice.
        ButterKnife.unbind(this);
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    /**
     * Reloads the profile on every broadcast that matches the filter set in onLoadComplete.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            clearFirstTimeFlag();
        }

    }
}
