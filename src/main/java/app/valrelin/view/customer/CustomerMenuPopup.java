/*
 * Popup menu offering edit, delete and cancel for a customer, which dims the host activity window
 * while it is up. Building it inflates the menu, wires the three buttons to onClick and starts
 * dimming the window at once. Dismissing it runs restoreAlpha. Edit and delete go to a
 * MenuClickListener set through setListener, and cancel only dismisses.
 */
package app.valrelin.view.customer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.valrelin.R;

public class CustomerMenuPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private Window window;

    private MenuClickListener listener;

    public CustomerMenuPopup(Context context, Window window) {
        super(context);
        this.context = context;
        this.window = window;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu_list, null);

        view.findViewById(R.id.edit).setOnClickListener(this);
        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable works together with setOutsideTouchable so that a
        // touch outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.dialog_animation);
        // windowParams must be fetched before dimWindow runs, because its animator writes into
        // this object on every frame.
        windowParams = window.getAttributes();
        // Dimming starts when the popup is constructed, not when it is shown.
        dimWindow();
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                restoreAlpha();
            }
        });
    }

    private WindowManager.LayoutParams windowParams;

    /**
     * Animates the window alpha from 0.5 back to 1 over 300 ms. Each frame writes the value into
     * the shared windowParams and reapplies them to the window.
     */
    public void restoreAlpha() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                windowParams.alpha = alpha;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * Mirror of restoreAlpha: alpha goes from 1 down to 0.5 over 300 ms on the same window
     * attributes.
     */
    public void dimWindow() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.5f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                windowParams.alpha = alpha;
                window.setAttributes(windowParams);
            }
        });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // Edit and delete leave the popup open, so the listener decides whether to dismiss
                // it. With no listener set, these taps do nothing.
                if (listener != null) listener.onEditClick(v);
                break;
            case R.id.delete:
                if (listener != null) listener.onDeleteClick(v);
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public void setListener(MenuClickListener listener) {
        this.listener = listener;
    }

    public interface MenuClickListener {

        void onEditClick(View view);

        void onDeleteClick(View view);
    }
}
