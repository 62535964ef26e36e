/*
 * Confirmation screen shown after a withdrawal request, built from an amount string and an integer
 * type passed in the intent. onPreInit binds the views, sets the title and back button, and writes
 * a sentence saying the amount was submitted to either the balance or a bank card and is pending.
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

import com.sylarix.module.base.BaseActivity;

public class WithDrawResultActivity extends BaseActivity {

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
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.ibt_back)
    ImageButton mIbBack;

    /**
     * The amount is passed as a preformatted string and inserted into the message exactly as
     * given.
     */
    public static void start(Context context, String amount, int type) {
        Intent i = new Intent(context, WithDrawResultActivity.class);
        i.putExtra("amount", amount);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_withdraw_result, R.layout.title_default);
        // Both status bar helpers run after the content is set up.
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tv_title.setText("提现结果");
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        String amount = getIntent().getStringExtra("amount");
        // A missing type extra defaults to 1, so the message then names the balance.
        int type = getIntent().getIntExtra("type", 1);

        // type 1 is a withdrawal to the balance, anything else to a bank card
        String targetName;
        if (type == 1) {
            targetName = "余额";
        } else {
            targetName = "银行卡";
        }
        // For example, amount "100" with type 2 gives a message saying ¥100 went to a bank card
        // and is awaiting processing, with arrival in about seven working days.
        tvDesc.setText("提现¥" + amount + "至" + targetName + "已申请成功，正在等待处理。预计7个工作日到账");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnTohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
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
