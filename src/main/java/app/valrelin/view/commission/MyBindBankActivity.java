/*
 * Shows the guider's bound bank card, or a prompt to bind one when none is on record. Views are
 * cached in onPreInit, and each onResume reports to MobclickAgent and starts a bank-info request,
 * so returning from BindBankCardActivity reloads the card. The shared bankCardCallback switches
 * between the two layouts and fills name, masked number, bank name and images. Both the bind and
 * change buttons open BindBankCardActivity.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBindBankActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyBindBankActivity.class.getSimpleName();
    private LinearLayout noBankCardLayout;
    private LinearLayout hasBankLayout;
    private ImageView bankCardBgImage;
    private ImageView bankLogoImage;
    private TextView bankUsernameText;
    private TextView bankNameText;//银行名称

    private TextView bankNoText;

    private DisplayImageOptions logoDisplayOptions = DisplayOptions.createOptions(R.drawable.img_default02);
    private DisplayImageOptions backgroundDisplayOptions =DisplayOptions.createOptions(R.drawable.img_background_0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_my_bankcard_list, R.layout.title_default2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPreInit() {
        // Must run before any reply arrives, since bankCardCallback writes to these views.
        super.onPreInit();

        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.change_bank_card_btn).setOnClickListener(this);
        findViewById(R.id.go_to_bind_btn).setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("绑定银行卡");
        noBankCardLayout = (LinearLayout) findViewById(R.id.no_bankcard_bind_ll);
        hasBankLayout = (LinearLayout) findViewById(R.id.has_bank_bind_ll);
        bankCardBgImage = (ImageView) findViewById(R.id.bank_card_bg_iv);
        bankLogoImage = (ImageView) findViewById(R.id.bank_logo_iv);
        bankUsernameText = (TextView) findViewById(R.id.bank_username_tv);
        bankNameText = (TextView) findViewById(R.id.bank_name_tv);
        bankNoText = (TextView) findViewById(R.id.bank_no_tv);

    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    /**
     * Only starts the request; bankCardCallback handles the result.
     */
    private void onLoadComplete() {
        GuiderApi.getInstance().getGuiderBankInfoById(
                AppSettings.currentGuider.getGuiderId(), bankCardCallback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.go_to_bind_btn:
                startPage(new Intent(this,BindBankCardActivity.class), false);
                break;
            case R.id.change_bank_card_btn:
                startPage(new Intent(this,BindBankCardActivity.class), false);
                break;
            default:
                break;
        }
    }

    /**
     * Created with this activity when the object is built, and reused by every request started
     * from onResume.
     */
    ApiRequest bankCardCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // Results that are not ok leave both layouts as they were.
            if (result.isOk()) {
                try {
                    String bankInfo = result.getData();
                    JSONObject obj = new JSONObject(bankInfo);

                    // optString gives an empty string for a missing key, so a reply without
                    // recordId shows the no-card layout.
                    if (StringUtils.isEmpty(obj.optString("recordId"))){
                        noBankCardLayout.setVisibility(View.VISIBLE);
                        hasBankLayout.setVisibility(View.GONE);
                    }else {
                        hasBankLayout.setVisibility(View.VISIBLE);
                        noBankCardLayout.setVisibility(View.GONE);
                        bankUsernameText.setText(obj.optString("bankRealName"));//真实姓名
                        // maskCardNumber returns null for 14 digits or fewer, which shows as an
                        // empty line.
                        String maskedNo = maskCardNumber(obj.optString("bankCardNo"));
                        bankNoText.setText(maskedNo == null ? "" : maskedNo);
                        bankNameText.setText(obj.optString("bankName"));
                        ImageLoader.getInstance().displayImage(obj.optString("bankPic"), R.drawable.img_default02, bankLogoImage);
                        ImageLoader.getInstance().displayImage(obj.optString("bankBackPic"), R.drawable.img_background_0, bankCardBgImage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinished(int statusCode) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads on every resume, not just the first.
        onLoadComplete();
    }

    /**
     * 隐藏卡号：19位显示为"**** **** **** **** "加后3位，<br>
     * 16位显示为"**** **** **** "加后4位，<br>
     * 其他超过14位的显示为"**** **** **** "加后3位，其余返回null。
     * @param number 银行卡号
     */
    private String maskCardNumber(String number) {
        // Spaces are stripped first, so 1234 5678 1234 5678 counts as 16 digits and becomes ****
        // **** **** 5678. An 18-digit number falls in the above-14 case and keeps its last 3
        // digits, and a 14-digit one returns null.
        String strResult = null;
        // Needs a non-null number, since replace is called on it before any empty check.
        number = number.replace(" ", "");
        if (!StringUtils.isEmpty(number)) {
            if (number.length() == 19) {
                strResult = "**** **** **** **** "
                        + number.substring(number.length() - 3, number.length());
            } else if (number.length() == 16) {
                strResult = "**** **** **** "
                        + number.substring(number.length() - 4, number.length());
            } else if (number.length() > 14){
                strResult = "**** **** **** "
                        + number.substring(number.length() - 3, number.length());
            }
        }
        return strResult;
    }

}
