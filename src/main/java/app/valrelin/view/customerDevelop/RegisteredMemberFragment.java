/*
 * A fragment that must be hosted by a DownShareActivity shows a member-invitation page with three
 * tappable entries. Two of them hand a path to the activity's shareGuideToPlatforms, and the third
 * opens a dialog that previews a QR card. initView builds that dialog and fills a shared
 * QRCodeSavingBean with the current guider's name, code, intro text and logo. initData needs the
 * dialog initView created, and adds the memberBuyCodeUrl from the activity's share info to the
 * same bean. Tapping the dialog content renders it to a bitmap that is written to the gallery on a
 * background thread.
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
 * 说明：发展顾客
 */

public class RegisteredMemberFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach; the data load and every click reach the host through it.
     */
    private DownShareActivity activity;

    private QRCodeSavingDialog dgCodeSavingDialog;
    private ImageView iv2dCode;

    /**
     * One bean serves both steps: createScanCodeDialog fills its title, content, intro and logo,
     * and the share-info callback later adds the QR URL, rebinding the dialog each time.
     */
    private QRCodeSavingBean qrCodeSavingBean = new QRCodeSavingBean();
    /**
     * Blocks overlapping saves; it is set before the worker starts and cleared on the main thread
     * after the gallery write returns.
     */
    private boolean isSaving2dCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_registered_member_invitation, false, false);
    }

    /**
     * 初始化view事件
     */
    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.rl_download).setOnClickListener(this);
        findViewById(R.id.ll_2d_code).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        iv2dCode = (ImageView) findViewById(R.id.iv_2d_code);
        createScanCodeDialog();
    }


    @Override
    public void initData() {
        super.initData();//memberBuyCodeUrl

        // The same URL goes into the bean for the dialog and into iv2dCode behind a loading
        // placeholder; on error it is only logged, so the dialog keeps no QR URL.
        activity.onLoadComplete().loadShareInfo(false, new DownShareActivity.QrCodeCallback() {
            @Override
            public void onQrCodeLoaded(BaseResponse jsonWrapper) {
                String codeUrl = jsonWrapper.getString("memberBuyCodeUrl");

                qrCodeSavingBean.setQrcode(codeUrl);
                dgCodeSavingDialog.bindData(qrCodeSavingBean);
                ImageLoader.getInstance().displayImage(codeUrl, R.drawable.list_loading_goods2, iv2dCode);
            }

            @Override
            public void onQrCodeError(String message) {
                LogUtils.error(message);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host other than DownShareActivity or a subclass fails at attach, so the activity field
        // is set before initData or onClick use it.
        if (activity instanceof DownShareActivity) {
            this.activity = (DownShareActivity) activity;
        } else {
            throw new IllegalArgumentException("activity DownShareActivity或子类");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_download:
                // Both entries go through shareGuideToPlatforms and differ only in the path passed.
                activity.shareGuideToPlatforms("/downShare?guideId=");
                break;
            case R.id.ll_2d_code:
                dgCodeSavingDialog.show();
                break;
            case R.id.ll_share:
                activity.shareGuideToPlatforms("/member/index?app=0&shareGuideId=");
                break;
        }
    }

    /**
     * 初始化保存二维码的dialog
     */
    private void createScanCodeDialog() {
        dgCodeSavingDialog = new QRCodeSavingDialog(getActivity());
        dgCodeSavingDialog.setListener(new QRCodeSavingDialog.ClickListener() {
            @Override
            public void onContentClick(View v) {
                save2dCodeToLocal(v);
            }
        });

        // The real name is used only when the nickname is empty.
        String nickName = AppSettings.currentGuider.getGuiderNick();
        if (StringUtils.isEmpty(nickName)) {
            nickName = AppSettings.currentGuider.getGuiderRealName();
        }
        qrCodeSavingBean.setTitle(nickName);
        // The content is the label followed by the guider code, e.g. code 1234 gives the label
        // then "1234".
        qrCodeSavingBean.setContent(new StringBuffer("邀请码: ").append(AppSettings.currentGuider.getGuiderCode()).toString());
        qrCodeSavingBean.setIntroduce("扫码升级98白金会员，把店铺装进口袋");
        qrCodeSavingBean.setLogo(AppSettings.currentGuider.getGuiderLogo());
        dgCodeSavingDialog.bindData(qrCodeSavingBean);
    }

    //保存二维码到相册相册
    private void save2dCodeToLocal(final View v) {
        if (!isSaving2dCode) {
            isSaving2dCode = true;
            // Created on the thread that handles the click, so the completion posted later runs
            // there rather than on the worker.
            final Handler handler = new Handler();
            final Activity context = getActivity();
            // The bitmap takes the view's current laid-out size, and v.draw paints it on the
            // calling thread before the worker starts, so only the file write runs in the
            // background.
            final Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            v.draw(canvas);
            new Thread() {
                public void run() {
                    BitmapFileUtils.saveImageToGallery(context, bitmap,
                            "TwoDimension", "");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isSaving2dCode = false;
                            ToastUtils.showToast(activity, "保存成功");
                        }
                    });
                };
            }.start();
        }
    }
}
