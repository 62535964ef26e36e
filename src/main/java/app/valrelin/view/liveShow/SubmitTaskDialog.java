/*
 * Builds a dialog with an empty title and the dialog_comman_title_context layout, and its close
 * control dismisses it.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.view.View;

import app.valrelin.R;

import com.sylarix.androidframe.customView.dialog.BaseDialog;

public class SubmitTaskDialog extends BaseDialog {

    public SubmitTaskDialog(Activity context) {
        super(context);
        setTitleText("");
        setBaseDialogContentView(R.layout.dialog_comman_title_context);
        setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
