/*
 * Bottom dialog built in code with camera, album and cancel rows. A tap dismisses it and then
 * starts the matching ImagePicker action or reports cancel.
 */
package com.sylarix.businessframe.Component.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的"拍照 / 从相册选择 / 取消"选择框
 */
public class ImagePickerDialog extends Dialog implements View.OnClickListener {

    private ImagePicker imagePicker;
    private TextView cameraView;
    private TextView albumView;
    private TextView cancelView;
    private View.OnClickListener cancelListener;

    public ImagePickerDialog(Activity activity, ImagePicker imagePicker) {
        super(activity);
        this.imagePicker = imagePicker;
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // The bottom margins leave gaps that show the grey background: 1dp between camera and
        // album, and 8dp before cancel.
        cameraView = addItem(root, "拍照", 1);
        albumView = addItem(root, "从相册选择", 8);
        cancelView = addItem(root, "取消", 0);
        setContentView(root);
        Window window = getWindow();
        // Full width, content height, pinned to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView addItem(LinearLayout root, String text, int bottomMarginDp) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        params.bottomMargin = (int) (bottomMarginDp * density);
        item.setOnClickListener(this);
        root.addView(item, params);
        return item;
    }

    /**
     * 点"取消"或返回键关闭时调用
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (cancelListener != null) {
            // Passes the cancel row, so the listener sees the same view whether the user taps
            // cancel or presses back.
            cancelListener.onClick(cancelView);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed before dispatching, so the dialog is already closed when the camera or gallery
        // activity opens.
        dismiss();
        if (v == cameraView) {
            imagePicker.openCamera();
        } else if (v == albumView) {
            imagePicker.openAlbum();
        } else if (cancelListener != null) {
            cancelListener.onClick(v);
        }
    }
}
