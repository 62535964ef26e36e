/*
 * Loading dialog that shows a text with a Lottie animation picked by an int type, and can swap
 * both while showing, e.g. from spinning to success or failure, before closing through the
 * inherited delayed dismiss.
 */
package app.valrelin.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import app.valrelin.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

public class LottieLoadingDialog extends AutoDismissDialog {

    private LottieAnimationView animationView;
    private TextView            textView;

    /**
     * Assigned after super returns, so init cannot use it; playAnimation reads it later.
     */
    private Context             context;

    public LottieLoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void init() {
        setContentView(R.layout.layout_dialog_loading);
        animationView = (LottieAnimationView) findViewById(R.id.lav_loading);
        textView = (TextView) findViewById(R.id.tv_loading_dialog_text);
        // The back key cannot close it; only a dismiss call from code does.
        setCancelable(false);
    }

    /**
     * Maps type 0 to the three-ball loop, 1 to success and 2 to failure; any other value falls
     * back to the loop. The asset JSON is read and parsed on the calling thread.
     */
    private void playAnimation(int type) {
        LottieComposition composition;
        switch (type) {
            case 0:
                composition = LottieComposition.Factory.fromFileSync(context, "loading_three_ball.json");
                break;
            case 1:
                composition = LottieComposition.Factory.fromFileSync(context, "loading_success.json");
                break;
            case 2:
                composition = LottieComposition.Factory.fromFileSync(context, "loading_failed.json");
                break;
            default:
                composition = LottieComposition.Factory.fromFileSync(context, "loading_three_ball.json");
                break;
        }
        animationView.setComposition(composition);
        animationView.playAnimation();
    }

    public void showWithAnimation(String text, int type) {
        textView.setText(text);
        playAnimation(type);
        show();
    }

    /**
     * Ignored when the dialog is not showing, so a late update cannot change a closed dialog.
     */
    public void updateLoading(String text, int type) {
        if (isShowing()) {
            textView.setText(text);
            playAnimation(type);
        }
    }

    /**
     * Widens the inherited method to public so callers outside the class can use it.
     */
    @Override
    public void dismissDelayed(long delayMillis, DismissListener listener) {
        super.dismissDelayed(delayMillis, listener);
    }

    public void stopAnimation() {
        animationView.cancelAnimation();
    }
}
