/*
 * Shows a member's consumption records under two tabs, reading the member's id, avatar URL,
 * nickname, remark, mobile and distance from the launching intent. onPreInit fills the header and
 * commits the online-order list fragment. The radio group then switches between that fragment and
 * a shop-expense fragment that is built the first time its tab is chosen. Each switch hides both
 * fragments, then shows or adds the chosen one in a fresh transaction. The intent values are kept
 * in fields so the chat and phone icons can reuse them later.
 */
package app.valrelin.view.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.PhoneCaller;
import app.valrelin.core.AppSettings;
import app.valrelin.sdk.imry.ImSendHelper;
import com.sylarix.androidframe.common.text.Validator;
import app.valrelin.view.BaseActivity;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 会员消费记录
 */
public class CustExpenditureRecordActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup tabGroup;
    /**
     * Underline images for the two tabs: the selected tab gets the cursor drawable and the other
     * has its background cleared.
     */
    private ImageView tab1Cursor, tab2Cursor;
    /**
     * Each fragment is kept once created, so switching tabs hides and shows it instead of
     * rebuilding it; shopFragment stays null until the shop tab is first chosen.
     */
    private CustomerOrderListFragment onlineFragment;
    private CustomerExpenseListFragment shopFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned on every tab change, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;

    private ImageView avatarView;// 会员头像
    private TextView nameView;//会员昵称
    private PhoneCaller callHelper;
    private ImageView wangwangIcon, phoneIcon;
    /**
     * Defaults to 0 when the intent has no customerId extra; the same value goes to both fragments
     * and to the chat CustomerBean.
     */
    private int customerId;
    private String remark;
    private String mobile;
    private String nickName;
    private String picUrl;// 会员头像
    /**
     * Defaults to 0 when the intent has no distance extra.
     */
    private Double distance;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setupContent(arg0, R.layout.activity_expenditure_record_body, R.layout.title_default);

    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        wangwangIcon = (ImageView) findViewById(R.id.iv_wangwang);
        wangwangIcon.setOnClickListener(this);
        phoneIcon = (ImageView) findViewById(R.id.iv_phone);
        phoneIcon.setOnClickListener(this);
        setFirstTimeFlag(false);

        super.onPreInit();
        Intent intent = getIntent();
        avatarView = (ImageView) findViewById(R.id.roundedImageView);
        customerId = intent.getIntExtra("customerId", 0);
        picUrl = intent.getStringExtra("picUrl");
        nickName = intent.getStringExtra("nickName");
        remark = intent.getStringExtra("remark");
        mobile = intent.getStringExtra("mobile");
        distance = intent.getDoubleExtra("distance", 0);

        // 加载会员头像
        ImageLoader.getInstance().displayImage(picUrl, R.drawable.img_default_customer, avatarView);

        //显示昵称备注
        nameView = (TextView) findViewById(R.id.tv_name);
        // The remark wins when present: if StringUtils.isEmpty reports it empty, the nickname is
        // shown instead.
        if (StringUtils.isEmpty(remark)) {
            nameView.setText(nickName);
        } else {
            nameView.setText(remark);
        }

        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("消费记录");
        titleTV.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);

        tab1Cursor = (ImageView) findViewById(R.id.tab_select_1);
        // Tab 1 starts highlighted to match the online fragment committed below.
        tab1Cursor.setBackgroundResource(R.drawable.integral_detail_tab_cursor);
        tab2Cursor = (ImageView) findViewById(R.id.tab_select_2);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bld = new Bundle();
        // The fragment receives the customer id under the key "CustomerId", the same key used when
        // the listener builds one.
        bld.putInt("CustomerId", customerId);
        onlineFragment = new CustomerOrderListFragment();
        onlineFragment.setArguments(bld);

        // Committed with replace so the container holds only the online list; from here on
        // onlineFragment is non-null, so choosing the online tab shows this instance.
        fragmentTransaction.replace(R.id.expenditure_record_content_fl, onlineFragment);
        fragmentTransaction.commit();

        tabGroup = (RadioGroup) findViewById(R.id.tab_rg);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                // A new transaction is needed for each change because the previous one is already
                // committed. Hiding both fragments first leaves only the chosen one visible after
                // the commit.
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                switch (id) {
                    case R.id.rb_online:
                        if (onlineFragment == null) {
                            onlineFragment = new CustomerOrderListFragment();
                            Bundle bld = new Bundle();
                            bld.putInt("CustomerId", customerId);
                            onlineFragment.setArguments(bld);
                            fragmentTransaction.add(R.id.expenditure_record_content_fl, onlineFragment);
                        } else {
                            fragmentTransaction.show(onlineFragment);
                        }
                        tab1Cursor.setBackgroundResource(R.drawable.integral_detail_tab_cursor);
                        tab2Cursor.setBackgroundDrawable(null);
                        break;
                    case R.id.rb_shop:
                        if (shopFragment == null) {
                            // Built on first selection from the current guider's id and the
                            // customer id; later selections only show it.
                            shopFragment = CustomerExpenseListFragment.newInstance(AppSettings.currentGuider.getGuiderId(), customerId);
                            fragmentTransaction.add(R.id.expenditure_record_content_fl, shopFragment);
                            // Hides the loading indicator one second after the shop fragment is
                            // first added; the Handler posts to the looper of the thread running
                            // this listener.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            }, 1000);
                        } else {
                            fragmentTransaction.show(shopFragment);
                        }
                        // Mirrors the online case: the selected tab's underline gets the drawable
                        // and the other is cleared.
                        tab1Cursor.setBackgroundDrawable(null);
                        tab2Cursor.setBackgroundResource(R.drawable.integral_detail_tab_cursor);
                        break;
                }
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        hideLoading();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wangwang:
                MobclickAgent.onEvent(CustExpenditureRecordActivity.this, "MyCustomersDetailConsumptionRecordWangWangEvent");
                // Rebuilds the member from the intent values; the int id is set both as id and as
                // its decimal string, e.g. 42 and "42".
                CustomerBean customer = new CustomerBean();
                customer.setId(customerId);
                customer.setCustomerId(customerId + "");
                customer.setPortrait(picUrl);
                customer.setDistance(distance);
                customer.setNickName(nickName);
                customer.setRemark(remark);
                customer.setMobile(mobile);
                ImSendHelper.rememberCustomer(customer, this);
                break;
            case R.id.iv_phone:
                MobclickAgent.onEvent(CustExpenditureRecordActivity.this, "MyCustomersDetailConsumptionRecordContactPhoneEvent");
                // The call is placed only when Validator.isPhoneNumber accepts the number;
                // otherwise the tap just logs the analytics event. PhoneCaller is created once and
                // then reused.
                if (Validator.isPhoneNumber(mobile)) {
                    if (callHelper == null)
                        callHelper = new PhoneCaller(this);
                    callHelper.call(mobile);
                }
                break;
            case R.id.ibt_back:
                this.exitActivity();
                break;
        }
    }

    /**
     * 隐藏已添加的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments already created are hidden; shopFragment is null until the shop tab is
        // first picked.
        if (onlineFragment != null)
            transaction.hide(onlineFragment);
        if (shopFragment != null)
            transaction.hide(shopFragment);
    }
}
