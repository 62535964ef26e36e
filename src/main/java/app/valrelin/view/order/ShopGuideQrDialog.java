/*
 * Shows a full-screen dialog holding one image loaded from a URL, which closes when the user taps
 * the image or the root layout or touches outside. The constructor sets the content view and sizes
 * the window to the display's pixel width and height, so loadQrCode can find the image view right
 * after construction and returns the dialog for chaining into show. Click listeners are bound in
 * show, after super.show.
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

/**
 * function:创建对话框
 */
public class ShopGuideQrDialog extends Dialog implements View.OnClickListener {


    public ShopGuideQrDialog(Activity context) {
        super(context, R.style.Dialog_reim);
        setContentView(R.layout.dialog_reimbursed);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值  
        p.width = dm.widthPixels;    //宽度设置为屏幕的1.0  

        p.height = dm.heightPixels;

        getWindow().setAttributes(p);     //设置生效  
        getWindow().setGravity(Gravity.CENTER_VERTICAL);

        setCanceledOnTouchOutside(true);

    }

    /**
     * Both views dismiss the dialog; this runs on every show.
     */
    public void bindClickListeners() {
        findViewById(R.id.tv_qrcode_iv).setOnClickListener(this);
        findViewById(R.id.dialog_shopguide_rl).setOnClickListener(this);
    }

    public ShopGuideQrDialog loadQrCode(String url){
        ScaleImageView qrcode = (ScaleImageView) findViewById(R.id.tv_qrcode_iv);
        ImageLoader.getInstance().displayImage(url,R.drawable.list_loading_goods2,qrcode);

        return this;
    }
    @Override
    public void show() {
        super.show();
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_qrcode_iv:
                dismiss();
                break;
            case R.id.dialog_shopguide_rl:
                dismiss();
                break;
        }
    }
}
