/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a transparent window
 * background, three commission tip texts and an optional head section. It inflates the given
 * layout itself and finds its views by fixed ids. Tapping the close area or outside the dialog
 * closes it. Callers fill the texts through setTips and show or hide the head through
 * setHeadVisible after construction.
 */
package app.valrelin.view.comment;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.module.widget.BaseDialog;

public class CommissionDescriptionDialog extends BaseDialog {

    private View contentView;
    private TextView calculateTipsView;
    private TextView serverTipsView;
    private TextView spreadTipsView;
    private LinearLayout closeLayout;
    private LinearLayout headLayout;

    public CommissionDescriptionDialog(Activity context) {
        // Defaults to the commission description layout; any other layout must contain the same
        // view ids, because the other constructor looks them up.
        this(context, R.layout.dialog_commission_description);
    }

    public CommissionDescriptionDialog(Activity context, int layoutId) {
        super(context, layoutId);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//使背景透明化

        // The content is inflated here and kept, so the views can be found on it.
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(contentView);
        closeLayout = (LinearLayout) contentView.findViewById(R.id.llyt_close);
        closeLayout.setOnClickListener(this);

        headLayout = (LinearLayout) contentView.findViewById(R.id.llyt_head);

        calculateTipsView = (TextView) contentView.findViewById(R.id.tv_commission_calculate_tips);
        serverTipsView = (TextView) contentView.findViewById(R.id.tv_server_commission_tips);
        spreadTipsView = (TextView) contentView.findViewById(R.id.tv_spread_commission_tips);

        //使可以屏幕下方出现
        getWindow().setGravity(Gravity.BOTTOM);
        // The width matches the parent and the height wraps the content, so the dialog spans the
        // screen width along the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度铺满屏幕
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View arg0) {
        // Only the close area is handled; the dialog registers itself as that area's click
        // listener.
        switch (arg0.getId()) {
            case R.id.llyt_close:
                dismiss();
                break;

            default:
                break;
        }
    }

    public void setHeadVisible(boolean visible) {
        if (visible) {
            headLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the head from the layout, so the rest of the dialog moves up.
            headLayout.setVisibility(View.GONE);
        }
    }

    public void setTips(String calculateTips, String serverTips, String spreadTips) {
        // Each text is set as given, with no checks for null or empty values.
        this.calculateTipsView.setText(calculateTips);
        this.serverTipsView.setText(serverTips);
        this.spreadTipsView.setText(spreadTips);
    }

}
