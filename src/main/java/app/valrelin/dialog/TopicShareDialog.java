/*
 * Dialog that loads an image from a URL into a centred view and, once it has loaded, offers a save
 * button that writes the shown image to storage. Glide's listener sets resourceLoaded and reveals
 * the save text; a save tap asks for the storage write permission, and on grant the dialog closes
 * and saveImage captures the image view into a bitmap and hands it to ScreenShotHelper, whose
 * reported path decides the toast.
 */
package app.valrelin.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseDialog;
import app.valrelin.base.BaseObserver;
import app.valrelin.center.ScreenShotHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.businessframe.common.permission.PermissionManager;

public class TopicShareDialog extends BaseDialog {
    /**
     * Last captured image; stays null until captureTopicBitmap succeeds.
     */
    private Bitmap              bitmap;
    @Bind(R.id.iv_topic)
    ImageView                   ivTopic;
    @Bind(R.id.tv_save)
    TextView                    tvSave;

    private Context             context;
    private String              imageUrl;

    /**
     * Set only by Glide's ready callback; both the save tap and the capture check it, so nothing
     * is saved before the image is in place.
     */
    private boolean             resourceLoaded = false;

    public TopicShareDialog(Context context, String imageUrl) {
        super(context, R.style.dialog_common);
        this.context = context;
        this.imageUrl = imageUrl;
        setupViews();
    }

    private void setupViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_topic_share, null);
        setContentView(contentView);

        // Must follow setContentView, since binding against the dialog looks in the content just
        // set.
        ButterKnife.bind(this);

        ((RequestBuilder) Glide.with(context).asBitmap().load(imageUrl).dontAnimate()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure itself; resourceLoaded stays
                // false, so a save tap does nothing.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                resourceLoaded = true;
                // A width-to-height ratio of exactly 0.6 gets a 480 dp tall view and any other
                // ratio 490 dp; e.g. 600x1000 gives 0.6 and 480 dp, 600x900 gives about 0.667 and
                // 490 dp.
                float ratio = (float) resource.getWidth() / resource.getHeight();
                if (ratio == 0.6f) {
                    ivTopic.getLayoutParams().height = ScreenUtils.dpToPx(context, 480.0F);
                } else {
                    ivTopic.getLayoutParams().height = ScreenUtils.dpToPx(context, 490.0F);
                }
                ivTopic.setImageBitmap(resource);
                tvSave.setVisibility(View.VISIBLE);
                // Returning false lets Glide still deliver the bitmap to ivTopic through into.
                return false;
            }
        }).into(ivTopic);

        getWindow().setGravity(Gravity.CENTER);

        getWindow().getWindowManager();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private void saveImage() {
        if (ivTopic != null) {
            captureTopicBitmap();
            if (bitmap != null) {
                // The second argument is the current time in milliseconds as a string; an empty
                // path in onNext means the save failed.
                ScreenShotHelper.saveBitmap(bitmap, "" + System.currentTimeMillis(), "", true, new BaseObserver<String>() {

                    @Override
                    public void onNext(String newFilePath) {
                        super.onNext(newFilePath);
                        if (TextUtils.isEmpty(newFilePath)) {
                            FToastUtils.init().show("保存失败，请重试");
                        } else {
                            FToastUtils.init().show("保存成功");
                        }
                    }
                });
            }
        }
    }

    /**
     * Captures only when the image has loaded; otherwise it returns the previous bitmap, which is
     * null until a capture succeeds.
     */
    private Bitmap captureTopicBitmap() {
        if (ivTopic != null && resourceLoaded) {
            bitmap = ScreenShotHelper.captureView(ivTopic);
        }
        return bitmap;
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        if (resourceLoaded) {
            // The context must be an Activity or this cast throws. A denied permission does
            // nothing and leaves the dialog open; a grant closes it before saving.
            PermissionManager.getInstance().requestPermissions((Activity) context, new PermissionCallback() {
                @Override
                public void onGranted(String permission) {
                    TopicShareDialog.this.dismiss();
                    saveImage();
                }

                @Override
                public void onDenied(String permission) {}
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

}
