/*
 * Shows one commodity as a poster with its picture, name, tags, price and share QR code, and can
 * save that poster as an image. The constructor inflates and binds the layout and configures the
 * name and price views. bindCommodity then fills the views from a list bean through the shared
 * CommodityViewHelper. Tapping save asks for write-storage permission using the activity given to
 * setActivity, captures the shotView layout to a bitmap and saves it. The dialog closes only when
 * the save succeeds. setActivity must be called first, or the save tap is ignored.
 */
package app.valrelin.view.store;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseDialog;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.center.GlideOptions;
import app.valrelin.center.ScreenShotHelper;
import app.valrelin.entity.PriceConfig;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.common.permission.PermissionManager;

public class PosterDialog extends BaseDialog {
    @Bind(R.id.commodityPic)
    ImageView commodityPic;
    @Bind(R.id.commodityName)
    DecorationTextView commodityName;
    @Bind(R.id.commodityTag)
    TAGFlowLayout commodityTag;
    @Bind(R.id.commodityPrice)
    PriceTagsView commodityPrice;
    @Bind(R.id.qrCode)
    ImageView qrCode;
    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.saveLayout)
    ConstraintLayout shotView;

    /**
     * Built on the first bindCommodity call and reused after that: a center crop plus rounded
     * corners of dp_6 converted to pixels.
     */
    private com.bumptech.glide.request.RequestOptions imageOptions;
    private Context context;
    private Bitmap shotBitmap;
    private Activity activity;

    public PosterDialog(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent and bound before setContentViewChained, so every bound field is usable
        // by the end of the constructor.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_poster, null);
        ButterKnife.bind(this, contentView);
        setContentViewChained(contentView)
                .setCanceledOnOutsideTouch(true)
                .setDimAmount(0.6f);

        // The name view is limited to two lines and given paired text sizes and colours before
        // reset is called.
        commodityName.setCommodityMaxLines(2).setTextSizes(15.0f, 10.0f).setTextColors(R.color.tv_color_333, R.color.white).reset();
        PriceConfig priceConfig = new PriceConfig();
        priceConfig.setOrientation(LinearLayout.HORIZONTAL);

        priceConfig.setPriceSize(new int[]{20, 23, 20});
        priceConfig.setOriginalPriceUnderlineTextSize(15.0f);
        PromotionTextConfig promotionTextConfig = new PromotionTextConfig();
        promotionTextConfig.setContentTextSize(12.0f);
        // The price and promotion configs are set through the singleton helper, against
        // commodityPrice.
        CommodityViewHelper.getInstance().setPriceConfig(commodityPrice, priceConfig).setPromotionConfig(promotionTextConfig);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null bean leaves every view as it was. Each view is null-checked, so a call made after
     * unbind has cleared the fields touches no views.
     */
    public void bindCommodity(CategoryCommoditiesResult.ListBean bean) {
        if (bean == null) return;
        if (imageOptions == null) {
            imageOptions =  GlideOptions.transformOptions(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(DecorationPageManager.dimenToPx(R.dimen.dp_6)));
        }
        // setContext and bindCommodity return the same singleton helper, which then carries this
        // bean into the load and bind calls below.
        CommodityViewHelper helper = CommodityViewHelper.getInstance().setContext(getContext()).bindCommodity(bean);
        if (commodityPic != null) {
            helper.loadCommodityImage(commodityPic, imageOptions, null, 0, 0);
        }
        if (commodityTag != null && commodityName != null) {
            helper.bindTagsAndLabel(commodityTag, null, commodityName, false, true, 6, false);
        }
        if (commodityPrice != null) {
            helper.bindPriceTags(commodityPrice, false, 0);
        }
        // The QR image is loaded only when the bean has a non-empty share URL; otherwise qrCode
        // keeps whatever it already showed.
        if (qrCode != null && !TextUtils.isEmpty(bean.getShareQrcodeUrl()))
            DecorationPageManager.loadImage(getContext(), bean.getShareQrcodeUrl(), qrCode, 0, 0, null, null);
    }

    @OnClick(R.id.save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // With no activity from setActivity the tap does nothing, because the permission
                // request needs one. A denied permission only shows a toast.
                if (activity == null) return;
                PermissionManager.getInstance().requestPermissions(activity, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        saveShot();
                    }

                    @Override
                    public void onDenied(String permission) {
                        ToastUtils.show(context, "权限获取失败，无法保存到手机");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    private void saveShot() {
        if (shotView == null) return;
        shotBitmap = ScreenShotHelper.captureView(shotView);
        // A null capture ends the save with no message to the user.
        if (shotBitmap == null) return;
        // The observer receives the save result as a String. Empty means failure and a retry
        // toast; anything else shows success and closes the dialog.
        ScreenShotHelper.saveBitmap(shotBitmap, "", "", true, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                if (TextUtils.isEmpty((String) o)) {
                    ToastUtils.show(context, "保存失败，请重试");
                } else {
                    ToastUtils.show(context, "保存成功");
                    dismiss();
                }
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Drops this dialog's reference to the captured bitmap on close; the bitmap is not
        // recycled here.
        if (shotBitmap != null) {
            shotBitmap = null;
        }
    }
}
