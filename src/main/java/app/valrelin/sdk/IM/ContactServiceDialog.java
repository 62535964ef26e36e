/*
 * Builds a confirm dialog for contacting customer service, with "发送" as the confirm text and its
 * own content layout.
 */
package app.valrelin.sdk.IM;

import android.app.Activity;
import android.view.View;

import app.valrelin.R;

import com.sylarix.businessframe.customView.BaseConfirmDialog;

/**
 * 联系客服   对话框
 */
public class ContactServiceDialog extends BaseConfirmDialog {

    /**
     * Package-private, so only code in app.valrelin.sdk.IM can create this dialog.
     */
    ContactServiceDialog(Activity activity) {

        super(activity);
        setConfirmText("发送");
        setBaseDialogContentView(R.layout.dialog_content_contact_service);

        // The cancel button only closes the dialog and takes no other action.
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
