/*
 * Shows the guide's invite QR code for customer recharge and saves the dialog's rendered card to
 * the gallery. initView wires the QR button and fills the dialog with the guide's name, code and
 * logo; initData then loads share info from the host DownShareActivity and binds the returned
 * inviteMemberUrl. A tap on the dialog content turns that view into a bitmap on the calling thread
 * and writes it to the gallery on a worker thread. The generating flag blocks repeat taps until a
 * main-thread callback clears it.
 */
package app.valrelin.view.customerDevelop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.network.LogUtils;

/**
 * 类描述：邀请充值
 */
public class InvitationRechargeFragment extends BaseFragment
        implements View.OnClickListener {
    /**
     * Filled by setupShareDialog, then extended with the QR URL in initData; the dialog is rebound
     * after each change.
     */
    private QRCodeSavingBean qrCodeBean = new QRCodeSavingBean();
    private QRCodeSavingDialog shareDialog;
    /**
     * 生成图片期间不能点击
     */
    private boolean generating;
    private ImageView qrImageView;
    private DownShareActivity downShareActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_invitation_recharge, false, false);
    }

    @Override
    public void initView() {
        super.initView();

        findViewById(R.id.ll_2d_code).setOnClickListener(this);

        qrImageView = (ImageView) findViewById(R.id.iv_2d_code);

        setupShareDialog();
    }

    private void setupShareDialog() {
        shareDialog = new QRCodeSavingDialog(getActivity());

        shareDialog.setListener(new QRCodeSavingDialog.ClickListener() {
            @Override
            public void onContentClick(View qrCodeFrameLayout) {
                // The dialog's content view is what gets drawn into the saved image.
                saveQrImage(qrCodeFrameLayout);
            }
        });

        String nickName = AppSettings.currentGuider.getGuiderNick();
        // Falls back to the real name when the nickname is null or empty.
        if (StringUtils.isEmpty(nickName)) {
            nickName = AppSettings.currentGuider.getGuiderRealName();
        }
        qrCodeBean.setTitle(nickName);
        qrCodeBean.setContent(new StringBuffer("邀请码: ").append(AppSettings.currentGuider.getGuiderCode()).toString());
        qrCodeBean.setIntroduce("邀请顾客充值");
        qrCodeBean.setLogo(AppSettings.currentGuider.getGuiderLogo());

        shareDialog.bindData(qrCodeBean);
    }

    /**
     * 保存二维码图片
     */
    private void saveQrImage(final View view) {
        // Ignores taps while an earlier save thread is still running.
        if (generating) {
            return;
        }
        generating = true;
        final Handler handler = new Handler();
        // Captured before the thread starts, so the worker uses this reference and never calls
        // getActivity itself.
        final Activity activity = getActivity();
        // Sized to the view's current width and height. The view must already be laid out, because
        // createBitmap throws when either size is zero.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // Views are drawn on the calling thread; only the gallery write is moved to the worker.
        view.draw(canvas);
        new Thread() {
            @Override
            public void run() {
                //保存相册
                BitmapFileUtils.saveImageToGallery(activity, bitmap, "TwoDimension", "");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the handler's thread, so the flag is reset on the same thread
                        // that checks it.
                        generating = false;
                        ToastUtils.showToast(downShareActivity, "保存成功");
                    }
                });
            }
        }.start();
    }

    @Override
    public void initData() {
        super.initData();
        // The first argument false and the callback go to the activity's loader. On success,
        // inviteMemberUrl feeds both the dialog and the page image.
        downShareActivity.onLoadComplete().loadShareInfo(false, new DownShareActivity.QrCodeCallback() {
            @Override
            public void onQrCodeLoaded(BaseResponse response) {
                String imgUrl = response.getString("inviteMemberUrl");
                qrCodeBean.setQrcode(imgUrl);
                shareDialog.bindData(qrCodeBean);
                ImageLoader.getInstance().displayImage(imgUrl, R.drawable.list_loading_goods2, qrImageView);
            }

            @Override
            public void onQrCodeError(String e) {
                // Errors are only logged, so the placeholder image stays in place.
                LogUtils.error(e);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects any other host because the toast and the share-info load both need
        // DownShareActivity.
        if (activity instanceof DownShareActivity) {
            downShareActivity = (DownShareActivity) activity;
        } else {
            throw new IllegalArgumentException("activity DownShareActivity或子类");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_2d_code:
                shareDialog.show();
                break;
            // Clicks from other views are ignored.
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }
}
