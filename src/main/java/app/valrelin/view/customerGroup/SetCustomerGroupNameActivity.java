/*
 * Asks the user for a new customer group name, checks with the server that the name is free, then
 * moves on according to the "type" extra. Smart groups go to RequirementActivity, feature-analysis
 * groups are created at once from a "customerIds" extra, and other types go to
 * CustomersAddActivity so members can be picked. The submit button is disabled when a name is
 * submitted and re-enabled on every path that leaves the user on this screen. A static instance
 * lets other screens reach the activity, and a "refresh_customer_group" broadcast closes it.
 */
package app.valrelin.view.customerGroup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.javabean.customerGroup.CustomerGroupBean;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class SetCustomerGroupNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it points at this activity only while the
     * activity is alive.
     */
    public static SetCustomerGroupNameActivity instance = null;

    private ClearEditText nameEdit;

    /**
     * Highest VIP level reported by the name check; it is forwarded to RequirementActivity for
     * smart groups.
     */
    private int maxVipLevel;

    /**
     * Extra keys that the next screens read for the chosen name and the VIP level limit.
     */
    public static final String EXTRA_GROUP_NAME = "group_name";
    public static final String EXTRA_MAX_VIP_LEVEL = "max_vip_level";
    private TextView rightButton;
    private String type;
    private String pendingName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any broadcast matching this filter finishes the screen, see onReceiveBroadcast.
        setReceiverFilter(new IntentFilter("refresh_customer_group"));
        super.setupContent(savedInstanceState, R.layout.activity_set_customer_group_name, R.layout.title_default);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so an instance created in the meantime keeps its
        // reference.
        if (instance == this) instance = null;
    }

    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        finish();
    }

    @Override
    public void onPreInit() {
        // Expected values are "dynamic", "static" and "staticByFeatureAnalysis". Any other value
        // keeps the layout's default title and is handled like "static" on submit.
        type = getIntent().getStringExtra("type");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        if ("dynamic".equals(type)) {
            tvTitle.setText("创建智能分组");
            rightButton.setText("");
        } else if ("static".equals(type)) {
            tvTitle.setText("创建自定义分组");
            rightButton.setText("");
        } else if ("staticByFeatureAnalysis".equals(type)) {
            MobclickAgent.onEvent(this, "MyCustomersGroupConditionFinishEvent");
            tvTitle.setText("创建自定义分组");
            rightButton.setText("");
            findViewById(R.id.layout_mind).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_mind_default)).setText("创建完分组后，顾客将自动添加到新的分组当中");
        }
        rightButton.setVisibility(View.VISIBLE);
        nameEdit = (ClearEditText) findViewById(R.id.et_groupName);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        setFirstTimeFlag(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                this.exitActivity();
                break;
            case R.id.tv_rightBtn:
                // Trimmed so that a name made only of spaces counts as empty and is rejected with
                // a toast.
                String groupname = nameEdit.getText().toString().trim();
                if (groupname.length() == 0) {
                    ToastUtils.show(SetCustomerGroupNameActivity.this, "");
                } else {
                    // Disabled before the request so repeated taps cannot send a second name
                    // check; the callbacks re-enable it.
                    rightButton.setEnabled(false);
                    this.showLoadingBar();
                    submitGroupName(groupname);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether the current guider already has a group with this name. The reply's
     * isExist must be 0 to continue, and maxVIPLevel is read from the same reply before branching.
     * A nonzero isExist, an unsuccessful reply or a network failure re-enables the button and
     * shows a toast.
     */
    private void submitGroupName(final String groupName) {
        GuiderApi.getInstance().isExistGroupName(AppSettings.currentGuider.getGuiderId(), groupName, new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.debug(com.sylarix.module.base.BaseActivity.TAG, "response:" + response);
                BaseResponse baseResponse = new BaseResponse(response);
                if (baseResponse.isSuccess()) {
                    int isExist = baseResponse.getInt("isExist");
                    maxVipLevel = baseResponse.getInt("maxVIPLevel");
                    // Only 0 counts as free; for example, isExist 1 falls through to the else
                    // branch below.
                    if (isExist == 0) {
                        if ("dynamic".equals(type)) {
                            Intent requirementIntent = new Intent(SetCustomerGroupNameActivity.this, RequirementActivity.class);
                            requirementIntent.putExtra(EXTRA_MAX_VIP_LEVEL, maxVipLevel);
                            requirementIntent.putExtra(EXTRA_GROUP_NAME, groupName);
                            startPage(requirementIntent, false);
                            // Re-enabled after the next screen starts so the button works again if
                            // the user comes back here.
                            rightButton.setEnabled(true);
                        } else if ("staticByFeatureAnalysis".equals(type)) {// 按特征分析生成的自定义分组
                            // The button stays disabled on this path; createFeatureGroup
                            // re-enables it if creation fails.
                            createFeatureGroup(groupName);
                        } else {
                            Intent intent = new Intent(SetCustomerGroupNameActivity.this, CustomersAddActivity.class);
                            intent.putExtra(EXTRA_GROUP_NAME, groupName);
                            startPage(intent, false);
                            rightButton.setEnabled(true);
                        }
                    } else {
                        rightButton.setEnabled(true);
                        ToastUtils.show(SetCustomerGroupNameActivity.this, "");
                    }
                } else {
                    rightButton.setEnabled(true);
                    ToastUtils.showError(SetCustomerGroupNameActivity.this);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                LogUtils.debug("setCustomerGroupNameActivity", error.toString());
                rightButton.setEnabled(true);
                ToastUtils.showError(SetCustomerGroupNameActivity.this);
            }
        });
    }

    // 按特征分析生成的自定义分组
    private void createFeatureGroup(final String groupName) {
        GuiderApi.getInstance();
        // Creates the group and adds the customers from the "customerIds" extra in one call. On
        // success it finishes the group list screen, leaves this one and opens the new group's
        // customer list with GroupType 2 and the groupId from the reply.
        GuiderApi.getInstance().addCustomerToStaticGroup(AppSettings.currentGuider.getGuiderId(), "0", groupName, getIntent().getStringExtra("customerIds"), new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                BaseResponse baseResponse = new BaseResponse(response);
                if (baseResponse.isSuccess()) {
                    ToastUtils.show(SetCustomerGroupNameActivity.this, "");
                    CustomerGroupActivity.instance.finish();
                    Intent mIntent = new Intent();
                    mIntent.putExtra("GroupType", 2);
                    CustomerGroupBean groupBean = new CustomerGroupBean();
                    groupBean.setGroupId(baseResponse.getString("groupId"));
                    mIntent.putExtra("CustomerGroupBean", groupBean);
                    mIntent.setClass(SetCustomerGroupNameActivity.this, CustomerListByGroupActivity.class);
                    exitActivity();
                    startPageForResult(mIntent, 0, false);
                } else {
                    ToastUtils.show(SetCustomerGroupNameActivity.this, "");
                    rightButton.setEnabled(true);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // A failed request only logs and re-enables the button; no message is shown.
                rightButton.setEnabled(true);
                LogUtils.debug("setCustomerGroupNameActivity", error.toString());
            }
        });

    }

    /**
     * Saves a custom group with the given customer ids and, on success, goes to the group's
     * customer list the same way createFeatureGroup does. Both failure paths show a toast and
     * re-enable the submit button.
     */
    public void saveStaticGroup(final String groupName, String ids) {
        GuiderApi.getInstance().addCustomerToStaticGroup(AppSettings.currentGuider.getGuiderId(), groupName, "", ids, new LoadingCallback(this) {

            @Override
            public void onSuccess(JSONObject response) {
                BaseResponse baseResponse = new BaseResponse(response);
                if (baseResponse.isSuccess()) {
                    ToastUtils.show(SetCustomerGroupNameActivity.this, "");
                    CustomerGroupActivity.instance.finish();
                    Intent intent = new Intent();
                    intent.putExtra("GroupType", 2);
                    CustomerGroupBean groupBean = new CustomerGroupBean();
                    // Here the bean carries the groupName argument as its group id.
                    groupBean.setGroupId(groupName);
                    intent.putExtra("CustomerGroupBean", groupBean);
                    intent.setClass(SetCustomerGroupNameActivity.this, CustomerListByGroupActivity.class);
                    exitActivity();
                    startPageForResult(intent, 0, false);
                } else {
                    ToastUtils.show(SetCustomerGroupNameActivity.this, "");
                    rightButton.setEnabled(true);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtils.show(SetCustomerGroupNameActivity.this, "");
                rightButton.setEnabled(true);
            }
        });
    }
}
