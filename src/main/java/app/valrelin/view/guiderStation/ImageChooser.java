/*
 * Chained builder for a bottom-anchored option sheet. Each setter returns this; show builds a
 * fresh dialog from the current options, cancel text and outside-touch flag. Tapping an option
 * dismisses the dialog and reports its index to the listener; the cancel row only dismisses. The
 * listener is also told when the sheet opens.
 */
package app.valrelin.view.guiderStation;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项列表（拍照 / 从相册选择 / 取消），选中的序号回调给listener
 */
public class ImageChooser {

    private Activity activity;
    private boolean cancelableOutside;
    private String cancelTitle = "取消";
    private String[] options = new String[]{"拍照", "从相册选择"};
    private ChooserListener listener;
    private Dialog dialog;

    private ImageChooser(Activity activity) {
        this.activity = activity;
    }

    public static ImageChooser create(Activity activity, FragmentManager fragmentManager) {
        return new ImageChooser(activity);
    }

    /**
     * 点击外部区域是否关闭
     */
    public ImageChooser setCropEnabled(boolean enabled) {
        this.cancelableOutside = enabled;
        return this;
    }

    /**
     * 取消按钮文字，为空时用"取消"
     */
    public ImageChooser setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            cancelTitle = title;
        }
        return this;
    }

    /**
     * 各选项文字，为空的项保留默认文字
     */
    public ImageChooser setOptions(String... titles) {
        // Merges with the current options, not the defaults, so repeated calls build on each
        // other. Example: with the two defaults, setOptions("A", null, "C") gives A, the old
        // second entry, then C. Calling it with no titles keeps the options unchanged.
        String[] result = new String[Math.max(titles.length, options.length)];
        for (int i = 0; i < result.length; i++) {
            String title = i < titles.length ? titles[i] : null;
            result[i] = !TextUtils.isEmpty(title) ? title : (i < options.length ? options[i] : "");
        }
        options = result;
        return this;
    }

    public ImageChooser setListener(ChooserListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Each call makes a new dialog and overwrites the field that the click handlers dismiss.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#f2f2f2"));
        for (int i = 0; i < options.length; i++) {
            // Captured per row, so the reported index matches the position in options.
            final int which = i;
            addItem(root, options[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the listener may open another dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemSelected(ImageChooser.this, which);
                    }
                }
            });
        }
        // The cancel row never reaches the listener.
        addItem(root, cancelTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        Window window = dialog.getWindow();
        // Anchored to the bottom and stretched to full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        if (listener != null) {
            // Called after show with the outside-dismiss flag, so the listener sees the sheet
            // already on screen.
            listener.onChooserOpened(this, cancelableOutside);
        }
    }

    private TextView addItem(LinearLayout root, String text) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        float density = activity.getResources().getDisplayMetrics().density;
        // Rows are 50 dp tall, e.g. 150 px at density 3; the 1 dp bottom margin lets the grey
        // background show as a divider line.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        params.bottomMargin = (int) density;
        root.addView(item, params);
        return item;
    }

    public interface ChooserListener {
        /**
         * @param autoEnabled 点击外部是否可关闭
         */
        void onChooserOpened(ImageChooser chooser, boolean autoEnabled);

        /**
         * which is the 0-based index into the options in effect when show was called.
         */
        void onItemSelected(ImageChooser chooser, int which);
    }
}
