/*
 * Shows a QR code for a chosen card and lets the user share a snapshot of it through
 * WeChatImageShare. Card id, number and activation code arrive as intent extras. onPreInit reads
 * them and asks the presenter for a URL using the current user's channel number with the card
 * number and code. showMiniUrl loads that URL into the image and asks the presenter to release the
 * card by id. The share button captures the image container only once the picture has loaded.
 */
package app.valrelin.new_view.send_coupons;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.valrelin.R;
import app.valrelin.center.ScreenShotHelper;
import app.valrelin.center.ToastHelper;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.util.WeChatImageShare;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

public class SaveShareImgActivity extends BaseActivity implements PhysicalCardContract.PhysicalCardView {
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.rl_img)
    RelativeLayout rl_img;

    private PhysicalCardContract.PhysicalCardPresenter presenter;
    /**
     * Set only by the Glide listener: true after the QR image loads and false after a load fails.
     * It gates sharing.
     */
    private boolean qrCodeReady = false;//小程序二维码
    private String cardId;
    private String activateCode;
    private String cardNo;

    /**
     * Extras are stored under fixed names, and onPreInit reads them back under the same keys.
     */
    public static void start(Context context, String cardId,String cardNo, String activateCode) {
        Intent intent = new Intent(context, SaveShareImgActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("activateCode", activateCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_saveshareimg, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            cardId = intent.getStringExtra("cardId");
            cardNo = intent.getStringExtra("cardNo");
            activateCode = intent.getStringExtra("activateCode");
        }
        presenter = new PhysicalCardPresenterImpl(this);
        UserEntity userEntity = UserSession.getInstance().getUser();
        // The request uses the logged-in user from UserSession, and its answer comes back through
        // showMiniUrl.
        presenter.requestMiniUrl(userEntity.getChannelNo(), cardNo, activateCode);
    }

    @OnClick({R.id.ib_back, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                exitActivity();
                break;
            case R.id.tv_share:
                //小程序二维码
                if (!qrCodeReady) {
                    ToastHelper.getInstance().showToast("未获取到二维码");
                    return;
                }
                // Shares only when helper reports the click is not a fast repeat. The capture is
                // of rl_img, so everything inside that container appears in the shared image.
                if (helper != null && !helper.isFastClick()) {
                    WeChatImageShare.shareImage(this, ScreenShotHelper.captureView(rl_img), 0);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String result, String resultInfo) {

    }

    @Override
    public void showMiniUrl(String url) {
        Log.e(TAG, "getMiniQRCode:" + url);
        // An empty URL shows a failure toast and leaves qrCodeReady false, so sharing stays
        // blocked and releaseCard is not called.
        if (StringUtils.isEmpty(url)) {
            ToastHelper.getInstance().showToast("获取二维码失败");
        } else {
            Glide.with(this)
                    .load(url)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable @androidx.annotation.Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            qrCodeReady = false;
                            // Returning false in either callback lets Glide carry on with its
                            // default handling, so a loaded image is still placed into iv_qrcode.
                            return false;
                        }

                        public boolean onImageReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                    boolean isFirstResource) {
                            qrCodeReady = true;
                            return false;
                        }
                    })
                    .into(iv_qrcode);
            // This runs as soon as the load is started, not when it finishes, so the card is
            // released whether or not the image later loads.
            presenter.releaseCard(cardId);
        }
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.execute();
        }
    }
}
