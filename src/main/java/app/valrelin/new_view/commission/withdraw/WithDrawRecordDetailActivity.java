/*
 * Shows the state of one withdrawal application, identified by an applyId passed in the launching
 * intent. onPreInit binds the views, sets the title and back button, and asks a
 * WithdrawResultPresenter to load the record. showResult receives the record and fills in the
 * apply time, a status line and an icon based on applyStatus.
 */
package app.valrelin.new_view.commission.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.WithDrawResultVo;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.base.BaseActivity;

public class WithDrawRecordDetailActivity extends BaseActivity implements WithdrawResultContract.View2 {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_icon_bottom)
    ImageView ivIconBottom;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content2)
    TextView tvContent2;
    @Bind(R.id.tv_time2)
    TextView tvTime2;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.ibt_back)
    ImageButton mIbBack;

    private WithdrawResultPresenter presenter;

    /**
     * Callers must launch through this method so the applyId extra is present.
     */
    public static void start(Context context, int applyId) {
        Intent i = new Intent(context, WithDrawRecordDetailActivity.class);
        i.putExtra("applyId", applyId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity layout is shown under the shared default title bar layout.
        setupContent(savedInstanceState, R.layout.activity_withdraw_record_detail, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding has to happen before the fields are used below, or they are still null.
        ButterKnife.bind(this);
        tv_title.setText("提现明细");
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        // A missing applyId extra falls back to 0, which is then sent to loadResult unchanged.
        int applyId = getIntent().getIntExtra("applyId", 0);

        presenter = new WithdrawResultPresenter(this);
        presenter.loadResult(applyId);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    @Override
    public void onRequestFailed(String content, String type) {

    }

    @Override
    public void showResult(WithDrawResultVo vo) {
        // Hides the loading indicator before the fields are filled.
        hideLoading();

        tvTime.setText(vo.getApplyTime());

        // Status 1 is pending and shows an estimated arrival, 2 is success and shows the operate
        // time, and 3 is failure and shows the invalid reason. Any other value leaves the status
        // line as laid out.
        switch (vo.getApplyStatus()) {
            case 1:
                tvContent2.setText("预计到账时间");
                tvTime2.setText("预计7个工作日到账");
                ivIconBottom.setImageResource(R.drawable.comm_fail);
                break;
            case 2:
                // Only the success case recolors line2, so in every other state it keeps its
                // layout color.
                line2.setBackgroundColor(getResources().getColor(R.color.main_color));
                tvContent2.setText("提现申请成功");
                tvTime2.setText(vo.getOperateTime());
                ivIconBottom.setImageResource(R.drawable.comm_ok);
                break;
            case 3:
                tvContent2.setText("失败原因: " + vo.getInvalidReason());
                tvTime2.setText(vo.getOperateTime());
                ivIconBottom.setImageResource(R.drawable.comm_fail);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, then the presenter gets execute called if it was created.
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.execute();
        }
    }

}
