/*
 * Custom centred short toast that shows a result message with an icon above it. The constructor
 * inflates the layout and binds resultText; each show method sets the text and icon, then shows
 * the same Toast again.
 */
package app.valrelin.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class ShareResultToast {

    @Bind(R.id.resultText)
    TextView        resultText;
    private Toast   toast;

    public ShareResultToast(Context context) {
        if (toast == null) {
            toast = new Toast(context);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_result, null);
        // Binds resultText from the inflated view; it must run before any show method touches that
        // field.
        ButterKnife.bind(this, view);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    /**
     * Uses the success icon; showFail and the share helpers differ from this one only in text and
     * icon.
     */
    public void showSuccess(String content) {
        resultText.setText(content);
        resultText.setCompoundDrawables(null, loadDrawable(R.drawable.share_success), null, null);
        toast.show();
    }

    public void showFail(String content) {
        resultText.setText(content);
        resultText.setCompoundDrawables(null, loadDrawable(R.drawable.share_fail), null, null);
        toast.show();
    }

    public void showShareSuccess() {
        resultText.setText("分享成功");
        resultText.setCompoundDrawables(null, loadDrawable(R.drawable.share_success), null, null);
        toast.show();
    }

    public void showShareCancel() {
        resultText.setText("分享取消");
        resultText.setCompoundDrawables(null, loadDrawable(R.drawable.share_fail), null, null);
        toast.show();
    }

    public void showShareFailure() {
        resultText.setText("分享失败");
        resultText.setCompoundDrawables(null, loadDrawable(R.drawable.share_fail), null, null);
        toast.show();
    }

    /**
     * Bounds are set to the drawable's own size because setCompoundDrawables draws with the
     * existing bounds; without them the icon would not appear at its natural size.
     */
    private Drawable loadDrawable(int drawableId) {
        Drawable topIcon = toast.getView().getResources().getDrawable(drawableId);
        topIcon.setBounds(0, 0, topIcon.getIntrinsicWidth(), topIcon.getIntrinsicHeight());
        return topIcon;
    }
}
