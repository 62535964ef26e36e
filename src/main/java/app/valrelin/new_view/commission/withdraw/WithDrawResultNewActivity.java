/*
 * Result screen for a withdrawal submitted through a named channel. start puts an amount string
 * and a channel name into the intent, and onPreInit maps the channel to a destination label for
 * the confirmation text. The top back button is wired by the generated binder to onViewClicked,
 * and the bottom back button closes the screen too.
 */
package app.valrelin.new_view.commission.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;

public class WithDrawResultNewActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_btns)
    LinearLayout ll_btns;
    @Bind(R.id.btn_tohome)
    Button btnTohome;

    /**
     * channel must be one of balance, bank, alipay or wx for the message to name a destination.
     */
    public static void start(Context context, String amount, String channel) {
        Intent i = new Intent(context, WithDrawResultNewActivity.class);
        i.putExtra("amount", amount);
        i.putExtra("channel", channel);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_withdraw_result, R.layout.title_default);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        ButterKnife.bind(this);

        tv_title.setText("提现结果");

        String amount = getIntent().getStringExtra("amount");

        String channel = getIntent().getStringExtra("channel");
        String targetName = "";
        // Switching on a String needs a non-null value, so a missing channel extra throws a
        // NullPointerException here. An unrecognised channel leaves targetName empty.
        switch (channel) {
            case "balance":
                targetName = "余额";
                break;
            case "bank":
                targetName = "银行卡";
                break;
            case "alipay":
                targetName = "支付宝";
                break;
            case "wx":
                targetName = "微信";
                break;
        }
        // For example, amount "50" with channel "alipay" produces a message saying ¥50 went to
        // Alipay and is awaiting processing.
        tvDesc.setText("提现¥" + amount + "至" + targetName + "已申请成功，正在等待处理。预计7个工作日到账");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the older result screen, this bottom back button closes the activity.
                exitActivity();
            }
        });
        btnTohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The binder calls this through its debounced listener on the ibt_back button.
     */
    @OnClick(R.id.ibt_back)
    public void onViewClicked() {
        exitActivity();
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
