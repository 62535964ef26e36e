/*
 * Dialog that asks for a one-line text, rejects blank input with a toast and hands the trimmed
 * text to a SignatureListener. The constructor inflates the layout, wires the two buttons and then
 * sizes the window; confirm never closes the dialog itself, so the listener decides when to
 * dismiss it.
 */
package app.valrelin.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.valrelin.R;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.widget.BaseDialog;

public class EditUserLabelDialog extends BaseDialog {
    private EditText inputText;
    private Button confirmButton;
    private Button cancelButton;
    private View contentView;
    private SignatureListener listener; //自定义的接口


    //自定义监听回调接口
    public interface SignatureListener {
        void onConfirm(String signature);
    }


    public EditUserLabelDialog(Activity activity, SignatureListener listener) {
        super(activity);
        this.listener = listener;
        // Inflated with no parent, so the root's XML layout size is dropped; the window size set
        // at the end of the constructor takes its place.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_user_label, null);
        this.setContentView(contentView);
        inputText = (EditText) contentView.findViewById(R.id.dialog_double_edit_start_et);
        confirmButton = (Button) contentView.findViewById(R.id.dialog_double_edit_confirm_btn);
        cancelButton = (Button) contentView.findViewById(R.id.dialog_double_edit_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里只需要自行关闭当前dialog即可
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty and gets the toast instead
                // of reaching the listener.
                String info = inputText.getText().toString().trim();
                if (StringUtils.isEmpty(info)) {
                    FToastUtils.init().show("个性签名不能为空");
                } else if (listener != null) {
                    listener.onConfirm(info);
                }

            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fixed 288 dp width converted to pixels for this screen; the height follows the content.
        lp.width = ScreenUtils.dpToPx(getContext(), 288.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

    }
}
