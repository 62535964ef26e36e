/*
 * Builds a bottom sheet of four centered text rows on a white vertical layout and turns taps into
 * numeric action codes for a listener. The constructor adds the rows in a fixed order, then pins
 * the window to the screen bottom at full width and content height. Callers may relabel the top
 * and delete rows after construction and should set the listener before showing the dialog;
 * without one, any tap just closes the dialog.
 */
package app.valrelin.view.guiderStation;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.module.widget.BaseDialog;

/**
 * 动态的更多操作（底部弹出）：1分享 2置顶/取消置顶 3删除
 */
public class MoreMenuDialog extends BaseDialog {

    /**
     * Codes passed to onMenuAction. The dialog never dismisses itself for these, so the listener
     * decides whether to close it.
     */
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_TOP = 2;
    public static final int ACTION_DELETE = 3;

    private TextView shareView;
    private TextView topView;
    private TextView deleteView;
    private TextView cancelView;
    private MoreMenuListener listener;

    public MoreMenuDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        shareView = addItem(content, "分享");
        topView = addItem(content, "置顶");
        deleteView = addItem(content, "删除");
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
        // 14 dp converted to pixels, e.g. density 2.0 gives 28 px on every side.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        // Every row shares this dialog as its click handler, and onClick tells the rows apart by
        // identity.
        item.setOnClickListener(this);
        parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    public void setMenuListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 置顶项的文字（置顶/取消置顶），为空时保留默认文字
     */
    public MoreMenuDialog setTopTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            topView.setText(title);
        }
        return this;
    }

    /**
     * Follows the same rule as setTopTitle: a null or empty title keeps "删除" in place, and it
     * returns this for chaining.
     */
    public MoreMenuDialog setDeleteTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            deleteView.setText(title);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no listener, every row behaves like cancel; with a listener, the action code is
        // sent and the dialog stays open.
        if (v == cancelView || listener == null) {
            dismiss();
        } else if (v == shareView) {
            listener.onMenuAction(ACTION_SHARE);
        } else if (v == topView) {
            listener.onMenuAction(ACTION_TOP);
        } else if (v == deleteView) {
            listener.onMenuAction(ACTION_DELETE);
        }
    }

    public interface MoreMenuListener {
        void onMenuAction(int menuAction);
    }
}
