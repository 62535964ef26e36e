/*
 * Shows a bottom sheet with two share choices and a cancel row, built in code and pinned to the
 * screen bottom at full width. The listener is given at construction. Share taps are forwarded to
 * it without closing the dialog, and only cancel dismisses.
 */
package app.valrelin.view.guiderStation;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.module.widget.BaseDialog;

/**
 * 动态分享方式（底部弹出）：分享长图或分享链接
 */
public class ShareDialog extends BaseDialog {

    private TextView bitmapShareView;
    private TextView normalShareView;
    private TextView cancelView;
    private ShareDialogListener listener;

    public ShareDialog(Activity activity, ShareDialogListener listener) {
        super(activity);
        // Must not be null, since onClick calls it directly for both share rows.
        this.listener = listener;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        bitmapShareView = addItem(content, "分享长图");
        normalShareView = addItem(content, "分享链接");
        cancelView = addItem(content, "取消");
        setContentView(content);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView addItem(LinearLayout parent, String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // 14 dp of padding on each side, converted with the screen density, e.g. 42 px at density
        // 3.0.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(this);
        parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by identity against the stored views. The two share rows leave
        // dismissal to the listener.
        if (v == bitmapShareView) {
            listener.onViewToBitmapShare();
        } else if (v == normalShareView) {
            listener.onNormalShare();
        } else if (v == cancelView) {
            dismiss();
        }
    }

    public interface ShareDialogListener {
        void onViewToBitmapShare();

        void onNormalShare();
    }
}
