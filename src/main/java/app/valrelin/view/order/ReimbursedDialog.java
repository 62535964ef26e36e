/*
 * Full-screen dialog that shows one image and closes when that image or the surrounding layout is
 * tapped. The constructor inflates the layout and sizes the window to the display. setQRString
 * loads the image into the image view. show() attaches the click listeners after the dialog
 * appears.
 */
package app.valrelin.view.order;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.valrelin.R;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ScaleImageView;

public class ReimbursedDialog extends Dialog implements android.view.View.OnClickListener {
    public ReimbursedDialog(Activity context) {
        super(context, R.style.Dialog_reim);
        setContentView(R.layout.dialog_reimbursed);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height come from the display metrics in pixels, so the window covers the whole
        // screen and the layout handles positioning inside it.
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setCanceledOnTouchOutside(true);
    }

    public void initView() {
        findViewById(R.id.tv_qrcode_iv).setOnClickListener(this);
        findViewById(R.id.dialog_shopguide_rl).setOnClickListener(this);
    }

    /**
     * The view already exists because the constructor called setContentView, so this can be called
     * before show(). It returns this so that it can be chained, for example with .show().
     */
    public ReimbursedDialog setQRString(String guiderWx) {
        ImageLoader.getInstance().displayImage(guiderWx, R.drawable.list_loading_goods2, (ScaleImageView) findViewById(R.id.tv_qrcode_iv));
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Listeners are attached on every show. A repeated show just assigns them again.
        initView();
    }

    @Override
    public void onClick(View v) {
        // Both ids dismiss the dialog. Clicks from any other view fall through and are ignored.
        switch (v.getId()) {
            case R.id.tv_qrcode_iv:
                ReimbursedDialog.this.dismiss();
                break;
            case R.id.dialog_shopguide_rl:
                ReimbursedDialog.this.dismiss();
                break;
            default:
                break;
        }
    }
}
