/*
 * Connects CustomRemindActivity to its layout and fills eight fields: the empty-state panel, the
 * add button, the root layout, the back and right title buttons, the title, and the list container
 * with its scroll view. Clicks go through debouncing listeners to two overloads. The add button
 * calls the no-argument onClick(), while the back and right buttons call onClick(View). unbind
 * sets all eight fields to null.
 */
package app.valrelin.view.message;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomRemindActivity$$ViewBinder<T extends CustomRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_notification_ll, "field 'emptyNotificationLl'");
    target.emptyNotificationLl = finder.castView(view, R.id.empty_notification_ll, "field 'emptyNotificationLl'");
    view = finder.findRequiredView(source, R.id.add_new_notification_tv, "field 'addNewNotificationTv' and method 'onClick'");
    target.addNewNotificationTv = finder.castView(view, R.id.add_new_notification_tv, "field 'addNewNotificationTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because the add handler takes no argument.
        target.onClick();
      }
    });
    // The root is cast to the activity's RelativeLayout field, so the element under this id must
    // be of that type.
    view = finder.findRequiredView(source, R.id.activity_after_sales_notification, "field 'activityAfterSalesNotification'");
    target.activityAfterSalesNotification = finder.castView(view, R.id.activity_after_sales_notification, "field 'activityAfterSalesNotification'");
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onClick'");
    target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_rightBtn, "field 'tvRightBtn' and method 'onClick'");
    target.tvRightBtn = finder.castView(view, R.id.tv_rightBtn, "field 'tvRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_notification_list_ll, "field 'customNotificationListLl'");
    target.customNotificationListLl = finder.castView(view, R.id.custom_notification_list_ll, "field 'customNotificationListLl'");
    view = finder.findRequiredView(source, R.id.notification_list_sv, "field 'notificationListSv'");
    target.notificationListSv = finder.castView(view, R.id.notification_list_sv, "field 'notificationListSv'");
  }

  @Override
  public void unbind(T target) {
    target.emptyNotificationLl = null;
    target.addNewNotificationTv = null;
    target.activityAfterSalesNotification = null;
    target.ibtBack = null;
    target.tvTitle = null;
    target.tvRightBtn = null;
    target.customNotificationListLl = null;
    target.notificationListSv = null;
  }
}
