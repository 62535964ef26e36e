/*
 * Edits the guider shop's name and notice. The page starts with the "daRenShopName" and
 * "daRenShopInfo" extras. Tapping the notice opens GuiderShopDymicEditActivity, and the text it
 * returns replaces the notice. Tapping save sends both through submitGuiderShopInfo. A successful
 * save returns RESULT_OK and closes the page, while a rejected save or a network error keeps it
 * open.
 */
package app.valrelin.view.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.guiderStation.GuiderShopDymicEditActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;

import org.json.JSONObject;

/**
 * 小店编辑：店名和公告（ShopSupport.SubmitGuiderShopInfo）
 */
public class GuiderShopEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that lets onActivityResult recognise the notice editor's reply.
     */
    private static final int REQUEST_EDIT_INFO = 1;
    private EditText shopNameEdit;
    private TextView shopInfoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_guider_shop_edit, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ((TextView) findViewById(R.id.tv_title)).setText("小店编辑");
        TextView saveBtn = (TextView) findViewById(R.id.tv_rightBtn);
        saveBtn.setText("保存");
        saveBtn.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        shopNameEdit = (EditText) findViewById(R.id.et_shop_name);
        shopInfoText = (TextView) findViewById(R.id.tv_shop_info);
        shopInfoText.setOnClickListener(this);
        // Missing extras show as empty fields instead of the word "null".
        shopNameEdit.setText(StringUtils.nullToEmpty(getIntent().getStringExtra("daRenShopName")));
        shopInfoText.setText(StringUtils.nullToEmpty(getIntent().getStringExtra("daRenShopInfo")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_shop_info:
                // The notice editor is opened without passing the current notice text.
                startActivityForResult(new Intent(this, GuiderShopDymicEditActivity.class), REQUEST_EDIT_INFO);
                break;
            case R.id.tv_rightBtn:
                submit();
                break;
        }
    }

    private void submit() {
        String shopName = shopNameEdit.getText().toString().trim();
        // Only the name is required; because it is trimmed, a name of only spaces counts as empty.
        if (StringUtils.isEmpty(shopName)) {
            ToastUtils.show(this, "请输入小店名称");
            return;
        }
        // The third and fourth arguments are sent as empty strings, and the notice is sent
        // untrimmed, exactly as displayed.
        GuiderApi.getInstance().submitGuiderShopInfo(AppSettings.currentGuider.getGuiderId() + "", shopName, "", "",
                shopInfoText.getText().toString(), new LoadingCallback(this) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JsonResult jsonResult = new JsonResult(result);
                        if (jsonResult.isOk()) {
                            ToastUtils.show(GuiderShopEditActivity.this, "保存成功");
                            // RESULT_OK is set before closing, so a page that started this one for
                            // a result can tell the save succeeded.
                            setResult(RESULT_OK);
                            exitActivity();
                        } else {
                            // A rejected save shows the server message, or a fallback text when
                            // that is empty, and keeps the inputs.
                            ToastUtils.show(GuiderShopEditActivity.this, StringUtils.isEmpty(jsonResult.getMessage()) ? "保存失败" : jsonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(com.android.volley.VolleyError volleyError) {
                        ToastUtils.showNetworkError(GuiderShopEditActivity.this);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 公告编辑页以结果码3返回文字
        if (requestCode == REQUEST_EDIT_INFO && resultCode == 3 && data != null) {
            // Any other result code, including a cancel, leaves the notice unchanged; if the reply
            // lacks "dynamic", setText receives null and the notice becomes empty.
            shopInfoText.setText(data.getStringExtra("dynamic"));
        }
    }
}
