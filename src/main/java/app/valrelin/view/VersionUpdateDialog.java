/*
 * Shows a non-cancellable version prompt from a VersionBean, with a version label, release notes,
 * a close icon and cancel and update buttons. Code 3 marks a forced update: the close icon is
 * hidden and cancel becomes an exit that ends the process. An update tap asks for storage read and
 * write permission and reports onUpdate to the VersionUpdateListener only after the grant.
 */
package app.valrelin.view;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.entity.VersionBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.widget.BaseDialog;

public class VersionUpdateDialog extends BaseDialog {

    private Activity hostActivity;
    private VersionBean versionInfo;
    private VersionUpdateListener listener;

    public VersionUpdateListener getListener() {
        return listener;
    }

    public void setListener(VersionUpdateListener listener) {
        this.listener = listener;
    }

    public VersionUpdateDialog(Activity context, VersionBean versionInfo) {
        super(context, R.layout.dialog_version_update, R.style.dialog_common);

        this.hostActivity = context;
        this.versionInfo = versionInfo;

        // With both flags off, only the buttons and the close icon can end the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Called after versionInfo is assigned because initDialog reads it.
        this.initDialog();
    }

    @Override
    public void initDialog() {
        super.initDialog();

        // code 为 3 时为强制更新
        ImageView imageView = (ImageView) findViewById(R.id.dialog_version_update_close_iv);
        // INVISIBLE keeps the icon's space in the layout, and no click listener is added, so it
        // cannot close a forced update.
        if (versionInfo.getCode() == 3) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(this);
        }

        TextView textView = (TextView) findViewById(R.id.dialog_version_update_version_tv);
        // Concatenating with an empty string turns whatever getStandardVersion returns into text.
        textView.setText(versionInfo.getStandardVersion() + "");
        ViewBackgroundHelper.getInstance().setPrimaryStrokeWithRadius(textView,
                ScreenUtils.dpToPx(getContext(), 10));

        textView = (TextView) findViewById(R.id.dialog_version_update_content_tv);
        StringUtils.setText(textView,versionInfo.getVersionExplanation());

        Button cancelButton = (Button) findViewById(R.id.dialog_version_update_cancel_btn);
        cancelButton.setOnClickListener(this);
        ViewBackgroundHelper.getInstance().setPrimaryStrokeWithRadius(cancelButton,
                ScreenUtils.dpToPx(getContext(), 3));

        // The cancel button is relabelled as an exit to match the process exit in onClick.
        if(versionInfo.getCode() == 3){
            cancelButton.setText("退出");
        }

        Button updateButton = (Button) findViewById(R.id.dialog_version_update_btn);
        updateButton.setOnClickListener(this);
        ViewBackgroundHelper.getInstance().setPrimaryBackgroundWithRadius(updateButton,
                ScreenUtils.dpToPx(getContext(), 3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_version_update_close_iv:
            case R.id.dialog_version_update_cancel_btn:
                // The exit and onCancel both require a listener; without one the tap only
                // dismisses.
                if (listener != null) {
                    if(versionInfo.getCode() == 3){
                        System.exit(0);
                    }else {
                        listener.onCancel();
                    }
                }
                dismiss();
                break;
            case R.id.dialog_version_update_btn:
                PermissionManager.getInstance().requestPermissions(hostActivity, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        // Closing and onUpdate wait for the grant; a denial reports nothing.
                        VersionUpdateDialog.this.dismiss();
                        if (listener != null) {
                            listener.onUpdate(versionInfo);
                        }
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // A normal update closes right after the request, while a forced one stays until
                // the grant dismisses it, so a denial leaves it showing.
                if (versionInfo.getCode() != 3) {
                    dismiss();
                }
                break;
        }
    }

    public interface VersionUpdateListener {
        public void onUpdate(VersionBean info);

        public void onCancel();
    }

}
