/*
 * Shows a drop-down under an anchor view with two date choices, recent seven days and pick by
 * month, both wired to one click listener the caller supplies. The constructor builds a single
 * PopupWindow with a touch interceptor; each show call sizes it, re-inflates the content and
 * attaches the listener, and dismiss closes it.
 */
package app.valrelin.view.analysis;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.valrelin.R;

import com.sylarix.module.base.BaseActivity;

/**
 * <日期筛选弹窗：最近7天或按月选择>
 */
public class DateRangePopup {

    private BaseActivity activity;
    protected PopupWindow popupWindow;

    public DateRangePopup(BaseActivity pActivity) {
        activity = pActivity;
        popupWindow = new PopupWindow(activity);
        // Outside touches close the popup and are consumed; returning false for any other event
        // lets the window handle it normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 将PopupWindow显示在View的下方
     *
     * @param anchor   弹窗依附的View
     * @param listener 日期选项的点击监听
     */
    public void show(View anchor, View.OnClickListener listener) {

        // Width and height come from the background image's minimum size, so the drop-down is
        // exactly as large as that image.
        popupWindow.setWidth(activity.getResources().getDrawable(R.drawable.img_drop_box).getMinimumWidth());
        popupWindow.setHeight(activity.getResources().getDrawable(R.drawable.img_drop_box).getMinimumHeight());
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.img_drop_box));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The content is inflated anew on every show; both items share the one listener, which
        // must tell them apart by view id.
        android.view.View contentView = inflater.inflate(R.layout.pop_choose_date, null);
        contentView.findViewById(R.id.tv_sevenday).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_mothdata).setOnClickListener(listener);
        popupWindow.setContentView(contentView);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 隐藏PopupWindow
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
