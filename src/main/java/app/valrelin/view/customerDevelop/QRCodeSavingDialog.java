/*
 * A dialog card with an avatar, a title, code text, an introduction and a QR image; taps on its
 * save area are reported to a listener along with the card's content view. Callers create it, set
 * a ClickListener, and then call bindData whenever the bean changes. bindData both fills the views
 * and registers the click handlers, so taps do nothing until it has run once. The QR image is
 * drawn from a string by QrCodeGenerator at 150dp square, or taken from a ready-made bitmap.
 */
package app.valrelin.view.customerDevelop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.Component.barcode.QrCodeGenerator;
import com.sylarix.module.widget.BaseDialog;

/**
 * 二维码弹窗
 */
public class QRCodeSavingDialog extends BaseDialog {
    /**
     * Created once in the constructor and reused by every bindData call.
     */
    private QrCodeGenerator qrCodeLoader;
    /**
     * Field initializers run after the super constructor returns, so this lookup sees the layout
     * that BaseDialog's constructor set up.
     */
    private View contentView = findViewById(R.id.ll_content);
    private ClickListener listener;

    public QRCodeSavingDialog(Activity context) {
        super(context, R.layout.dialog_valrelin_code, R.style.dialog_common);

        qrCodeLoader = new QrCodeGenerator();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_down_pic_focus:
                if (listener != null) {
                    // Passes the content container. The recharge and member screens draw it into
                    // an image, while the guide screen ignores it.
                    listener.onContentClick(contentView);
                }
                break;

            case R.id.iv_cancel:
                this.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 绑定界面数据
     */
    public void bindData(QRCodeSavingBean data) {

        // Running this on every bind is harmless, because setOnClickListener replaces the previous
        // listener.
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.rl_down_pic_focus).setOnClickListener(this);

        ImageView qrCodeIv = (ImageView) findViewById(R.id.iv_2d_code);
        ImageView shopLogoIv = (ImageView) findViewById(R.id.iv_avatar);
        TextView thirdTv = (TextView) findViewById(R.id.tv_code);
        TextView firstTv = (TextView) findViewById(R.id.tv_nickname);
        TextView secondTv = (TextView) findViewById(R.id.qrcode_saving_introduce_tv);

        ImageLoader.getInstance().displayCircleImage(data.getLogo(), R.drawable.img_default_customer, shopLogoIv);
        StringUtils.setText(firstTv, data.getTitle());
        StringUtils.setText(thirdTv, data.getContent());
        StringUtils.setText(secondTv, data.getIntroduce());

        // An empty QR string shows the QR bitmap, if one is set; with neither, the previous QR
        // image stays in place instead of being cleared.
        if (!StringUtils.isEmpty(data.getQrcode())) {
            // Width and height are both 150dp, converted to pixels for the current screen.
            qrCodeLoader.displayQrCode(data.getQrcode(), qrCodeIv, ScreenUtils.dpToPx(getContext(), 150.0F),
                    ScreenUtils.dpToPx(getContext(), 150.0F));
        } else if (data.getBitmap() != null) {
            qrCodeIv.setImageBitmap(data.getBitmap());
        }
    }

    /**
     * Each fragment implements this to decide what the save tap does.
     */
    public interface ClickListener {
        void onContentClick(View view);
    }
}
