/*
 * Confirm-or-cancel dialog: cancel closes it, and the caller attaches its own confirm action.
 */
package app.valrelin.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SureSendDialog extends BaseDialog {


    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.cancle)
    TextView cancle;
    @Bind(R.id.tip)
    TextView tip;

    public SureSendDialog(Context context) {

        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sure_send, null);

        // Binds the inflated view directly, so the fields are ready before it is handed to
        // setContentViewChained.
        ButterKnife.bind(this, view);
        // Passes 0f to setDimAmount and false to setCanceledOnTouchOutside through the chained
        // calls.
        setContentViewChained(view).setDimAmount(0f).setCanceledOnTouchOutside(false);
    }


    /**
     * The given listener replaces any earlier one and does not close the dialog; call dismiss
     * inside it if needed.
     */
    public void setSureClickListener(View.OnClickListener onSure) {
        if (sure != null)
            sure.setOnClickListener(onSure);
    }

    @OnClick({R.id.cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                dismiss();
                break;
        }
    }
}
