/*
 * Builds a confirmation dialog on the shared base class: it labels the confirm button, installs a
 * title-and-content layout, and makes the cancel action close the dialog.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.view.View;

import app.valrelin.R;

import com.sylarix.androidframe.customView.dialog.BaseConfirmDialog;

/**
 * 自定义确认对话框
 */
public class CustomConfirmDialog extends BaseConfirmDialog {

    public CustomConfirmDialog(Activity activeity) {
        super(activeity);
        setConfirmText("确认");
        setBaseDialogContentView(R.layout.dialog_comman_title_context);
        // Cancel does nothing except dismiss the dialog.
        setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}
