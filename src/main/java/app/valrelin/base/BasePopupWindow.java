/*
 * Popup base that inflates a layout and shows it full-width with wrap-content height. It takes
 * focus and allows outside touches, then lets subclasses wire it up through initViews and
 * initEvents at the end of construction. dimBackground and restoreAlphaOnDismiss work as a pair:
 * one drops the activity window's alpha to 0.3, the other sets it back to 1 when the popup is
 * dismissed.
 */
package app.valrelin.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 封装基础弹窗
 */
public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    public LayoutInflater inflater;
    private OnSelectListener listener;
    public View contentView;

    public BasePopupWindow(final Context context, int layoutResID, int animId){
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout contentLl = new LinearLayout(context);
        // With a root given, inflate attaches the layout and returns the root, so contentView is
        // the LinearLayout wrapper, not the layout's own top view.
        contentView = inflater.inflate(layoutResID, contentLl);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        if (animId != 0) {
            setAnimationStyle(animId);
        }
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside-touch events are reported as handled; every other event returns false
                // and goes on to normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        // These run inside the superclass constructor, before a subclass's own field initializers,
        // so they must not rely on those fields.
        initViews();
        initEvents();
    }

    /**
     * Skips all setup: context, inflater and contentView stay null.
     */
    protected BasePopupWindow() {}

    public abstract void initViews();

    public abstract void initEvents();

    public void restoreAlphaOnDismiss(final Activity activity) {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }


    public void dimBackground(Activity mActivity) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.3f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int whichButton);
    }
}
