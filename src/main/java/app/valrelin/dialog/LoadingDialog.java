/*
 * Spinner dialog: the constructor sets a transparent window and finds the image and text, show
 * starts a rotation animation on the image, and dismiss stops it.
 */
package app.valrelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

public class LoadingDialog extends Dialog {

    private ImageView  loadingImage;
    private TextView loadingText;

    public static LoadingDialog create(Activity activity) {
        return new LoadingDialog(activity);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_loading);
        // The back key can close it, a tap outside cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        loadingImage = (ImageView) findViewById(R.id.img_loadingdialog);
        loadingText = (TextView) findViewById(R.id.tv_loading_dialog);

    }

    public void setMessage(String message) {
        loadingText.setText(message);
    }

    @Override
    public void show() {
        super.show();
        // Loaded fresh on each show; the linear interpolator keeps the spin at an even speed
        // instead of easing in and out.
        Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_dialog);
        loadingAnim.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(loadingAnim);
    }

    @Override
    public void dismiss() {
        // Clearing the animation stops the image rotating once the dialog is gone, so the next
        // show starts from a clean state.
        super.dismiss();
        if (loadingText != null) {
            loadingImage.clearAnimation();
        }
    }
}
