/*
 * Shows one shopping guide's details: this month's fees, overall fees, customer count, nickname,
 * phone, name, sex, address and join date. onPreInit reads the guide id from "guide_id" and binds
 * the views. clearFirstTimeFlag then requests the guide's info by that id. On a successful result
 * it parses the info with Gson into guideInfo and fills the views. Tapping the phone number dials
 * it through callPhone once the info has loaded.
 */
package app.valrelin.view.profession;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.view.profession.bean.GuideInfoBean;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

public class ShoppingGuideDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView avatarView;
    private TextView monthTotalView;
    private TextView amountView;
    private TextView customerNumView;
    private TextView nicknameView;
    private TextView phoneView;
    private TextView nameView;
    private TextView sexView;
    private TextView addressView;
    private TextView dateView;

    /**
     * Null until the info request succeeds; onClick checks for that before dialing.
     */
    private GuideInfoBean guideInfo;

    /**
     * Sent to the API as a decimal string; a missing extra gives 0, which is sent as "0".
     */
    private long guideId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_shoppingguide_detail, 0);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        guideId = getIntent().getLongExtra("guide_id", 0);

        backButton = (ImageView) findViewById(R.id.ibt_back);
        avatarView = (ImageView) findViewById(R.id.iv_portrait);
        monthTotalView = (TextView) findViewById(R.id.tv_current_month);
        amountView = (TextView) findViewById(R.id.txt_amout);
        customerNumView = (TextView) findViewById(R.id.txt_customer_num);
        nicknameView = (TextView) findViewById(R.id.txt_nickname);
        phoneView = (TextView) findViewById(R.id.txt_phone);
        nameView = (TextView) findViewById(R.id.txt_name);
        sexView = (TextView) findViewById(R.id.txt_sex);
        addressView = (TextView) findViewById(R.id.txt_adress);
        dateView = (TextView) findViewById(R.id.txt_date);

        onLoadComplete();
    }

    private void onLoadComplete() {
        backButton.setOnClickListener(this);
        phoneView.setOnClickListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        GuiderApi.getInstance().getGuiderInfo(String.valueOf(guideId), new ApiRequest(this) {

            @Override
            public void onSuccess(JsonResult baseResult) throws Exception {
                // A result that is not ok leaves every view as laid out and guideInfo null.
                if (baseResult.isOk()) {
                    guideInfo = new Gson().fromJson(baseResult.getData(), GuideInfoBean.class);

                    showGuideInfo();
                }
            }

            @Override
            public void onFinished(int actionId) {
            }
        });
    }

    private void showGuideInfo() {
        GuideInfoBean.GuideInfo info = guideInfo.getGuideInfo();
        // Fees are shown as "¥ " followed by the value's string form, e.g. 120.5 becomes "¥
        // 120.5".
        StringUtils.setText(monthTotalView, "¥ " + guideInfo.getThisMonthTotalFee());
        StringUtils.setText(amountView, "¥ " + guideInfo.getTotalFee());
        StringUtils.setText(customerNumView, guideInfo.getCustomerNum());
        ImageLoader.getInstance().displayImage(info.getGuiderLogo(), R.drawable.img_default_customer, avatarView);
        StringUtils.setText(nicknameView, info.getGuiderNick());
        StringUtils.setText(phoneView, info.getMobilePhone());
        StringUtils.setText(nameView, info.getName());

        // Only "y" maps to 男; any other value, null included, shows 女.
        if ("y".equals(info.getSex())) {
            StringUtils.setText(sexView, "男");
        } else {
            StringUtils.setText(sexView, "女");
        }

        StringUtils.setText(dateView, info.getCreated());
        // The parts are joined with no separator, e.g. 浙江省, 杭州市 and 西湖区 give 浙江省杭州市西湖区.
        StringUtils.setText(addressView, info.getProvince() + info.getCity() + info.getDistrict());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.txt_phone:
                // Guards against a tap before the info has loaded and against blank numbers, so
                // callPhone's exception for an empty number is not reached from here.
                if (guideInfo != null && guideInfo.getGuideInfo() != null) {
                    String mobile = guideInfo.getGuideInfo().getMobilePhone();
                    if (mobile != null && !TextUtils.isEmpty(mobile.trim())) {
                        callPhone(this, mobile);
                    }
                }
                break;
        }
    }

    /**
     * Places a call with ACTION_CALL to the trimmed number, e.g. " 12345 " dials tel:12345. A
     * blank number throws NullPointerException, and a null one throws on trim. Without the
     * CALL_PHONE permission nothing happens, and an exception while starting the call is only
     * logged.
     */
    public static void callPhone(Context context, String Mobile) {
        if (TextUtils.isEmpty(Mobile.trim())) {
            throw new NullPointerException(" 号码不能为空");
        } else {
            try {
                Intent intent = new Intent("android.intent.action.CALL");

                Uri data = Uri.parse("tel:" + Mobile.trim());

                if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                    intent.setData(data);

                    context.startActivity(intent);
                }
            } catch (Exception e) {
                LogUtils.error("CallPhone", e);
            }

        }
    }
}
