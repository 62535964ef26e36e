/*
 * Shows a non-cancellable update prompt filled from an UpdateInfoBean: title, description, app
 * name and logo, plus a cancel and an update button. A cancel tap either exits the process for a
 * forced update or reports onCancel to the OnUpdateListener. An update tap first asks for storage
 * write permission and reports onUpdate only once it is granted. The listener must be set before a
 * tap for either callback to fire.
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
import app.valrelin.model.javabean.UpdateInfoBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.widget.BaseDialog;

public class AppUpdateDialog extends BaseDialog {

    private Activity hostActivity;
    private UpdateInfoBean updateInfo;
    /**
     * Receives the outcome of the button taps; while it is null, taps only dismiss the dialog and
     * a forced cancel does not exit.
     */
    private OnUpdateListener listener;

    public OnUpdateListener getListener() {
        return listener;
    }

    public void setListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public AppUpdateDialog(Activity context, UpdateInfoBean updateInfo) {
        super(context, R.layout.dialog_stand_alone_version_update, R.style.dialog_common);

        this.hostActivity = context;
        this.updateInfo = updateInfo;

        // With both flags off, neither the back key nor a tap outside closes the dialog, so only
        // the buttons end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Called last because initDialog reads updateInfo, which must already be assigned.
        this.initDialog();
    }

    @Override
    public void initDialog() {
        super.initDialog();

        TextView titleV=(TextView)findViewById(R.id.dialog_version_update_title_tv);
        StringUtils.setText(titleV,updateInfo.getTitle());

        TextView contentV=(TextView)findViewById(R.id.dialog_version_update_content_tv);
        StringUtils.setText(contentV,updateInfo.getDescription());

        TextView nameV=(TextView)findViewById(R.id.appName_tv);
        StringUtils.setText(nameV,updateInfo.getAppName());

        ImageView logoV=(ImageView) findViewById(R.id.appLogo_iv);
        ImageLoader.getInstance().displayImage(updateInfo.getAppLogo(),logoV);

        Button cancelButton = (Button) findViewById(R.id.dialog_version_update_cancel_btn);
        cancelButton.setOnClickListener(this);
        ViewBackgroundHelper.getInstance().setPrimaryStrokeWithRadius(cancelButton,
                ScreenUtils.dpToPx(getContext(), 3));

        // For a forced update the cancel button is relabelled as an exit, matching the process
        // exit it triggers in onClick.
        if(updateInfo.isForceUpdate()){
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
            case R.id.dialog_version_update_cancel_btn:
            case R.id.dialog_version_update_close_iv:
                // The forced-update exit sits inside the listener check, so without a listener the
                // tap just dismisses.
                if (listener != null) {
                    if(updateInfo.isForceUpdate()){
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
                        // Dismissal and the onUpdate callback wait for the grant; a denial runs
                        // the empty onDenied and reports nothing.
                        AppUpdateDialog.this.dismiss();
                        if (listener != null) {
                            listener.onUpdate(updateInfo);
                        }
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // A normal update closes right after the request, while a forced one stays showing
                // until the grant dismisses it, so a denial leaves it up for another try.
                if (!updateInfo.isForceUpdate()) {
                    dismiss();
                }
                break;
        }
    }

    public interface OnUpdateListener {
        public void onUpdate(UpdateInfoBean info);

        public void onCancel();
    }

}
