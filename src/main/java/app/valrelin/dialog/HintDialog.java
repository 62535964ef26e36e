/*
 * Prompt dialog with an optional title, message, a left/right button pair and a centre button,
 * each shown only when its text is non-empty. The constructor sets the layout, full-width size and
 * centre animation, then setContent looks up the views and fills them; a HintClickListener set
 * afterwards receives the button taps. The colour and bold helpers act on views found by
 * setContent, so they work once the constructor has returned.
 */
package app.valrelin.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseDialog;

import com.sylarix.androidframe.common.text.StringUtils;

public class HintDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private TextView leftText;
    private TextView rightText;
    private TextView centreText;
    private LinearLayout leftRightLayout;
    /**
     * When null, button taps do nothing and the dialog stays open.
     */
    private HintClickListener listener;

    public interface HintClickListener {
        void onLeftClick();

        void onRightClick();

        void onCentreClick();
    }

    public HintDialog(Context context, String title, String message, String leftMsg, String rightMsg, String centreMsg) {
        super(context, R.style.dialog_common);
        setContentLayout(R.layout.dialog_hint);
        setSize(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setAnimation(AnimInType.CENTER);
        setContent(context, title, message, leftMsg, rightMsg, centreMsg);
    }

    /**
     * Looks the views up again and re-applies every text, so it can be called later to change the
     * contents of the same dialog.
     */
    public void setContent(Context context, String title, String message, String leftMsg, String rightMsg, String centreMsg) {
        setCanceledOnOutsideTouch(true);
        // Lets the back key cancel the dialog.
        setCancelable(true);
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
        centreText = (TextView) findViewById(R.id.tv_centre);
        leftRightLayout = (LinearLayout) findViewById(R.id.ll_left_right);

        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        centreText.setOnClickListener(this);

        if (StringUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }

        if (StringUtils.isEmpty(message)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(message);
        }

        // The pair is all or nothing: if either side text is empty the whole row is hidden, e.g.
        // left "Cancel" with right null shows no side buttons at all. The centre button is decided
        // separately, so the row and the centre can both appear.
        if (!StringUtils.isEmpty(leftMsg) && !StringUtils.isEmpty(rightMsg)) {
            leftRightLayout.setVisibility(View.VISIBLE);
            leftText.setText(leftMsg);
            rightText.setText(rightMsg);
        } else {
            leftRightLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(centreMsg)) {
            centreText.setVisibility(View.GONE);
        } else {
            centreText.setVisibility(View.VISIBLE);
            centreText.setText(centreMsg);
        }

    }

    public void setClickListener(HintClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Routes the tap by view id, then dismisses after any of the three callbacks; with no listener
     * set it skips both, so the dialog stays up.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_left:
                    listener.onLeftClick();
                    break;
                case R.id.tv_right:
                    listener.onRightClick();
                    break;
                case R.id.tv_centre:
                    listener.onCentreClick();
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void boldLeftText() {
        if (leftText != null)
            leftText.getPaint().setFakeBoldText(true);
    }

    public void boldRightText() {
        if (rightText != null)
            rightText.getPaint().setFakeBoldText(true);
    }

    /**
     * Exposes the view for styling beyond the helpers in this class.
     */
    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setCentreTextColor(int color) {
        centreText.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setContentTextColor(int color) {
        contentText.setTextColor(color);
    }
}
