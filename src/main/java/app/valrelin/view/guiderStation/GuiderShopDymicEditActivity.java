/*
 * A single text field for a short dynamic post that shows how many of 30 characters remain. The
 * right title button returns the trimmed text under "dynamic" with result code 3, or shows a toast
 * and stays if the text is empty. The back button leaves without setting a result.
 */
package app.valrelin.view.guiderStation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;

/**
 * 功 能: 达人动态文字编辑页面
 */
public class GuiderShopDymicEditActivity extends BaseActivity implements View.OnClickListener {

    /*************************************** 成员变量声明区域 ****************************************/
    private EditText contentEdit;
    /**
     * Shows the number of characters left out of 30, counted on the trimmed text.
     */
    private TextView lengthText;

    /*************************************** 成员方法实现区域 ****************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_guider_shop_dymic_edit,
                R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        ((TextView) findViewById(R.id.tv_title)).setText("");

        TextView tv_rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        tv_rightBtn.setText("");
        tv_rightBtn.setVisibility(View.VISIBLE);

        contentEdit = (EditText) findViewById(R.id.shop_dymic_et);
        lengthText = (TextView) findViewById(R.id.shop_dymic_length_tv);
        // Listeners are attached here, right after the views are found, because onLoadComplete
        // dereferences contentEdit.
        onLoadComplete();
    }

    /*************************************** Override及事件实现区域 **********************************/
    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        hideLoading();
    }

    private void onLoadComplete(){
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = contentEdit.getText().toString().trim();

                // Only trimmed length counts, so 12 typed characters plus spaces show "18". Above
                // 30 characters the label keeps its last value, for example "0".
                if (content.length() <= 30){
                    lengthText.setText("" + (30 - content.length()));
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                String content = contentEdit.getText().toString().trim();

                // Blank or whitespace-only text is refused with a toast, and the page stays open.
                if(StringUtils.isEmpty(content)){

                    ToastUtils.showToast(this, "");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("dynamic", content);
                // Result code 3 identifies this page's result to the caller.
                setResult(3, intent);
                exitActivity();

                break;
        }
    }
}
