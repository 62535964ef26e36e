/*
 * Shows a shareable coupon poster and saves a screenshot of it. start passes the coupon id,
 * description and image URL as extras, and initData reads them back. initData loads the image with
 * rounded corners, shows the description, and asks the presenter for a QR code using the session
 * user's channel number, user id and coupon id. The QR image arrives through showQrCode, and a
 * successful Glide load sets qrLoaded. The save button captures the cl_parent layout as a bitmap
 * and writes it to storage. onDestroy unbinds the views and detaches the presenter.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.center.ScreenShotHelper;
import app.valrelin.center.ToastHelper;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.widget.RoundCornerTransform;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseModuleActivity;

public class CouponPosterActivity extends BaseModuleActivity implements CouponPosterContract.View2 {

    /**
     * The presenter is created only when a coupon id is present, so it stays null after an early
     * return in initData.
     */
    private CouponPosterPresenter presenter;

    @Bind(R.id.iv_shareImg)
    ImageView ivShareImg;

    @Bind(R.id.tv_desc)
    TextView tvDesc;

    @Bind(R.id.iv_qrCode)
    ImageView ivQrCode;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_save)
    TextView tvSave;

    @Bind(R.id.cl_parent)
    ConstraintLayout shotView;
    // Saving is only allowed once the QR code image has loaded
    private boolean qrLoaded = false;

    /**
     * The extra keys written here must match the keys initData reads.
     */
    public static void start(Context context, String couponId, String contentDesc, String imgUrl) {
        Intent intent = new Intent(context, CouponPosterActivity.class);
        intent.putExtra("contentDesc", contentDesc);
        intent.putExtra("couponId", couponId);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be in place before initData, because initData binds views from it.
        super.setupContent(bundle, R.layout.activity_poster_share, R.layout.title_default2);
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        ButterKnife.bind(this);
        tvTitle.setText("");
        Intent intent = getIntent();
        String contentDesc = intent.getStringExtra("contentDesc");
        String imgUrl = intent.getStringExtra("imgUrl");
        String couponId = intent.getStringExtra("couponId");
        // A missing or empty coupon id leaves the screen blank and never requests a QR code, so
        // qrLoaded stays false and saving stays disabled.
        if (StringUtils.isEmpty(couponId)) {
            return;
        }
        // The image load is skipped when the URL is empty. The description below is still set.
        if (ivShareImg != null && !TextUtils.isEmpty(imgUrl)) {
            RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundCornerTransform(10, 10, 0, 0));
            Glide.with(this).load(imgUrl).apply(mRequestOptions).into(ivShareImg);
        }
        tvDesc.setText(contentDesc);
        UserEntity entity = UserSession.getInstance().getUser();
        presenter = new CouponPosterPresenter(this);
        // A null channel number is sent as an empty string, and the numeric user id is sent as its
        // decimal string.
        presenter.loadQrCode(StringUtils.emptyIfNull(entity.getChannelNo()), String.valueOf(entity.getId()), couponId);
    }

    @Override
    public void showQrCode(String url) {
        // An empty URL starts no load, so saving stays disabled.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Glide.with(this)
                .load(url)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The flag is set only on success, so a failed QR load keeps the save
                        // button inert.
                        qrLoaded = true;
                        return false;
                    }
                })
                .into(ivQrCode);
    }

    @Override
    public void onEmptyData() {
        ToastHelper.getInstance().showToast("");
    }

    /**
     * Renders shotView into a bitmap and saves it under the current time in milliseconds as text;
     * 123456 ms gives the name "123456". Nothing happens when the view is unbound or the capture
     * returns null.
     */
    private void saveShotImage() {
        if (shotView != null) {
            Bitmap mShareBitmap = ScreenShotHelper.captureView(shotView);
            if (mShareBitmap != null) {
                ScreenShotHelper.saveBitmap(mShareBitmap, System.currentTimeMillis() + "", "", true, new BaseObserver() {
                    @Override
                    public void onNext(Object result) {
                        String savePath = (String) result;
                        super.onNext(savePath);
                        // The observer receives the saved path, and an empty path counts as a
                        // failed save.
                        if (TextUtils.isEmpty(savePath)) {
                            ToastUtils.show(CouponPosterActivity.this, "");
                        } else {
                            ToastUtils.show(CouponPosterActivity.this, "");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPosterResult(String result, String path) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView is skipped when initData returned before creating the presenter.
        ButterKnife.unbind(this);
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @OnClick({
            R.id.ibt_back,
            R.id.tv_save,
    })
    public void onViewClick(View view) {
        // Both ids are routed here by the generated binder. A save click does nothing until the QR
        // code has loaded.
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_save:
                if (qrLoaded) {
                    saveShotImage();
                }
                break;
            default:
                break;
        }

    }
}
