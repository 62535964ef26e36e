/*
 * Shows a guide dialog from dialog_information_guide with the common dialog style. bindListeners
 * routes the btn_know button to onClick, and any click that reaches onClick dismisses the dialog.
 */
package app.valrelin.view.homepage;

import android.view.View;

import app.valrelin.R;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;

/**
 * 第一次打开资讯时的引导
 */
public class InformationGuideDialog extends BaseDialog {

    public InformationGuideDialog(BaseActivity activity) {
        super(activity, R.layout.dialog_information_guide, R.style.dialog_common);
        initDialog();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        findViewById(R.id.btn_know).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
