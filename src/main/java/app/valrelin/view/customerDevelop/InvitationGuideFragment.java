/*
 * Shows the guide's invite QR code inside a DownShareActivity and builds a promotional poster from
 * a URL that the server supplies. initView wires the three click targets and creates the share
 * dialog. initData then asks the activity for share info and feeds the returned inviteMemberUrl
 * into both the dialog's bean and the on-page image. Tapping the dialog content runs
 * requestPoster, which fetches the poster URL and asks for storage permission; savePoster then
 * downloads the image and stores it on a worker thread. The generating flag and the progress
 * dialog are shared across these steps and reset on the main thread when the save attempt ends.
 */
package app.valrelin.view.customerDevelop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * 拓客，邀请导购
 */
public class InvitationGuideFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach. Every click handler and callback below calls methods on it directly.
     */
    private DownShareActivity downShareActivity;

    private ImageView qrImageView;
    /**
     * One bean is reused for the fragment's lifetime. setupShareDialog fills its text fields,
     * initData later adds the QR URL, and the dialog is rebound after each change.
     */
    private QRCodeSavingBean qrCodeBean = new QRCodeSavingBean();
    private QRCodeSavingDialog shareDialog;

    /**
     * 生成图片期间不能点击
     */
    private boolean generating;
    /**
     * 海报地址
     */
    private String posterUrl = null;
    /**
     * Created lazily by showProgress and reused afterwards. While it is null or hidden,
     * dismissProgress does nothing.
     */
    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_invitation_guide, false, false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initView() {
        super.initView();

        findViewById(R.id.rl_download).setOnClickListener(this);
        findViewById(R.id.ll_2d_code).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);

        qrImageView = (ImageView) findViewById(R.id.iv_2d_code);

        // Built here so the dialog and bean already exist when the share-info callback in initData
        // calls bindData on them.
        setupShareDialog();
    }

    @Override
    public void initData() {
        super.initData();
        // On success, the response's inviteMemberUrl drives both the dialog's QR code and the page
        // image.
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
                // Errors are only logged, so the page image keeps its placeholder drawable and the
                // dialog keeps whatever QR code it had.
                LogUtils.error(e);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host is rejected at once, because onClick and the save callbacks call
        // DownShareActivity methods directly.
        if (activity instanceof DownShareActivity) {
            downShareActivity = (DownShareActivity) activity;
        } else {
            throw new IllegalArgumentException("activity DownShareActivity或子类");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_download:
                downShareActivity.shareAllianceLink();
                break;

            case R.id.ll_2d_code:
                shareDialog.show();
                break;

            case R.id.ll_share:
                downShareActivity.shareGuideToPlatforms("/guideOrder/shopping?guideId=");
                break;
        }
    }

    /**
     * 设置二维码分享弹窗
     */
    private void setupShareDialog() {
        shareDialog = new QRCodeSavingDialog(getActivity());
        shareDialog.setListener(new QRCodeSavingDialog.ClickListener() {
            @Override
            public void onContentClick(View qrCodeFrameLayout) {
                // The dialog hands over its content view, but this screen ignores it and fetches a
                // server-made poster instead.
                requestPoster();
            }
        });

        // Falls back to the real name when the nickname is null or empty.
        String nickName = AppSettings.currentGuider.getGuiderNick();
        if (StringUtils.isEmpty(nickName)) {
            nickName = AppSettings.currentGuider.getGuiderRealName();
        }

        qrCodeBean.setTitle(nickName);
        qrCodeBean.setContent(new StringBuffer("邀请码: ").append(AppSettings.currentGuider.getGuiderCode()).toString());
        qrCodeBean.setIntroduce("扫码升级398黑金会员，把店铺装进口袋");
        qrCodeBean.setLogo(AppSettings.currentGuider.getGuiderLogo());
        qrCodeBean.setSaveBt("生成推广海报");

        shareDialog.bindData(qrCodeBean);
    }

    /**
     * 下载海报并保存到相册
     */
    private void savePoster(View view) {
        // Blocks a second tap while the first download thread runs. The flag is cleared only in
        // the runnable that the finally block posts to the main thread.
        if (generating) {
            return;
        }
        generating = true;
        // Bound to the looper of the thread that calls savePoster, so the runnable posted by the
        // worker runs back on that thread.
        final Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    // posterUrl was set by requestPoster before permission was granted. A null
                    // bitmap leaves saved false; this covers a bad URL, an IO error and
                    // undecodable data.
                    Bitmap bitmap = downloadBitmap(posterUrl);
                    //保存相册
                    if (bitmap != null) {
                        BitmapFileUtils.saveImageToGallery(getActivity(), bitmap, "TwoDimension", "");
                        saved = true;
                    }
                } finally {
                    // Copied into a final local so the anonymous Runnable can capture it.
                    final boolean done = saved;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            generating = false;
                            // The success toast appears only when a bitmap was decoded and
                            // saveImageToGallery returned normally. If the save throws, the
                            // finally block still posts with saved false.
                            ToastUtils.showToast(downShareActivity, done ? "海报已保存到相册" : "请检查网络连接");
                            dismissProgress();
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * 根据路径加载bitmap对象
     *
     * @param url 连接链接
     * @return 位图
     */
    public Bitmap downloadBitmap(String url) {
        // Returns null for a malformed URL or a failed connection. It also returns null when
        // BitmapFactory cannot decode the stream.
        Bitmap bitmap = null;
        URL myFileUrl = null;
        InputStream is = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {e.printStackTrace();dismissProgress();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {e.printStackTrace();dismissProgress();
        }
        return bitmap;
    }

    /**
     * 请求推广海报
     */
    private void requestPoster() {
        // The progress dialog stays up through the request, the permission prompt and the
        // download, and each exit path below calls dismissProgress.
        showProgress();
        GuiderApi.getInstance().getGuideInvitePoster(AppSettings.currentGuider.getGuiderId(), new LoadingCallback(getActivity()) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BaseResponse response = new BaseResponse(jsonObject);
                // Kept in a field because savePoster reads it later, from inside the permission
                // callback.
                posterUrl = response.getString("invitePosterUrl");
                if (!StringUtils.isEmpty(posterUrl)) {
                    // Write permission is requested only once a non-empty URL is known. Granting
                    // starts the download; denying shows a toast and closes the progress dialog.
                    PermissionManager.getInstance().requestPermissions(InvitationGuideFragment.this.getActivity(), new PermissionCallback() {
                        @Override
                        public void onGranted(String s) {
                            // savePoster never reads its View argument, so null is passed.
                            savePoster(null);
                        }

                        @Override
                        public void onDenied(String s) {
                            ToastUtils.showToast(InvitationGuideFragment.this.getContext(), "请开启文件读写权限");
                            dismissProgress();
                        }
                    }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    ToastUtils.showToast(InvitationGuideFragment.this.getContext(), "图片格式有误");
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(VolleyError e) {
                ToastUtils.showToast(InvitationGuideFragment.this.getContext(), "请检查网络连接");
                dismissProgress();
            }
        });
    }

    /**
     * Reuses a single dialog instance, and the message is set to empty text after show.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
        progressDialog.setMessage("");
    }

    private void dismissProgress() {
        // The isShowing check makes repeated calls from several failure paths harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
