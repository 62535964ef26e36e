/*
 * Lets the user name a new custom group and submit a list of customer ids into it. The ids arrive
 * in the launching intent. onPreInit binds the views, reads the ids and creates the presenter, so
 * it has to run before any click is handled. Tapping the right button checks the trimmed name and
 * calls the presenter, which calls back showGroupAdded with the returned string. That string is
 * then passed to the group manager screen through startPage.
 */
package app.valrelin.new_view.customerlist.customer_characteristics_analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupManagerActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;

/**
 * 自定义分组 名称设置
 */
public class AddCusToGroupFromAnalasisActivity extends BaseActivity implements CustomerGroupContract.View2 {

    @Bind(R.id.et_groupName)
    ClearEditText etGroupName;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rightBtn)
    TextView tvRightBtn;


    private CustomerGroupPresenter presenter;
    /**
     * These are the customer ids to add. The field is null when the intent lacks the extra, and it
     * is passed to the presenter unchanged.
     */
    private ArrayList<String> cusIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_set_customer_group_name, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding has to come before the title and button are set, because those fields are null
        // until bind runs.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent!= null){
            cusIds = intent.getStringArrayListExtra("go_group_list_type_from_analysis_list");
        }
        tvTitle.setText("创建自定义分组");
        tvRightBtn.setText("完成");
        tvRightBtn.setVisibility(View.VISIBLE);
        presenter = new CustomerGroupPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.execute();
        }
    }

    @Override
    public void onRequestFailed(String returnCode, String message) {
    }

    @OnClick({R.id.ibt_back, R.id.tv_rightBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                // Drops repeated taps so that one name is not submitted twice.
                if (helper.isFastClick()) {
                    return;
                }
                // The name is trimmed, so a name made only of spaces counts as empty and shows the
                // prompt instead of reaching the server.
                String content = etGroupName.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    FToastUtils.init().show("请输入分组名后提交");
                } else {
                    presenter.addCustomGroup(content,cusIds);
                }
                break;

        }
    }

    @Override
    public void showGroupAdded(String s) {
        // RESULT_OK tells a screen that started this one for a result that the group was created.
        setResult(RESULT_OK);
        FToastUtils.init().show("加入成功");
        Intent intent=new Intent(this,CustomerGroupManagerActivity.class);
        // The returned string is passed on as the group manager id, together with a fixed group
        // type.
        intent.putExtra("group_type","999");
        intent.putExtra("customer_manager_id",s);
        startPage(intent,true);
    }
}
