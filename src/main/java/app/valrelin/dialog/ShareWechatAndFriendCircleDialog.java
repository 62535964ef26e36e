/*
 * Bottom sheet that offers two share targets and a close button and reports the choice through
 * ShareActionListener. The constructor inflates the layout, binds the views to this dialog and
 * stretches the window to full width at the bottom; the ViewBinder then sends every tap to
 * onViewClicked.
 */
package app.valrelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ShareWechatAndFriendCircleDialog extends Dialog {

    private Context             context;

    @Bind(R.id.iv_closeShareDialog)
    ImageView                   ivCloseShareDialog;
    @Bind(R.id.tv_shareWechat)
    TextView                    tvShareWechat;
    @Bind(R.id.tv_shareFriendCircle)
    TextView                    tvShareFriendCircle;

    private ShareActionListener listener;

    public ShareWechatAndFriendCircleDialog(Activity activity, ShareActionListener listener) {
        super(activity, R.style.dialog_bottom);
        context = activity;
        this.listener = listener;
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_white_vip, null);
        setContentView(view);

        // Binding against the dialog finds views in the content set just above, so it must come
        // after setContentView.
        ButterKnife.bind(this);

        getWindow().setGravity(Gravity.BOTTOM);

        getWindow().getWindowManager();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

    }

    @OnClick({ R.id.iv_closeShareDialog, R.id.tv_shareWechat, R.id.tv_shareFriendCircle })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Close reports onCancel only while showing and with a listener set, but dismisses in
            // every case.
            case R.id.iv_closeShareDialog:
                if (this != null && this.isShowing()) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
                dismiss();
                break;
            // A share tap with no listener does nothing and leaves the dialog open; with one, the
            // callback runs before the dismiss.
            case R.id.tv_shareWechat: {
                if (listener != null) {
                    listener.onWechatShare();
                    dismiss();
                }
            }
            break;
            case R.id.tv_shareFriendCircle: {
                if (listener != null) {
                    listener.onFriendCircleShare();
                    dismiss();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller; onCancel comes only from the close button, not from the back key.
     */
    public interface ShareActionListener {
        void onWechatShare();

        void onFriendCircleShare();

        void onCancel();
    }
}
