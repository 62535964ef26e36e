/*
 * Shows the custom reminder screen, whose empty-state panel has an add button that opens
 * BuildNewNotifitionActivity for a result. onPreInit binds the views and sets up the title bar.
 * clearFirstTimeFlag reports setup as done, and onDestroy releases the bindings. The back button
 * leaves the screen.
 */
package app.valrelin.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class CustomRemindActivity extends BaseActivity {

    @Bind(R.id.empty_notification_ll)
    LinearLayout emptyNotificationLl;
    @Bind(R.id.add_new_notification_tv)
    TextView addNewNotificationTv;
    @Bind(R.id.activity_after_sales_notification)
    RelativeLayout activityAfterSalesNotification;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rightBtn)
    TextView tvRightBtn;
    @Bind(R.id.custom_notification_list_ll)
    LinearLayout customNotificationListLl;
    @Bind(R.id.notification_list_sv)
    ScrollView notificationListSv;

    /**
     * The request code passed when BuildNewNotifitionActivity is started for a result.
     */
    private static final int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_custom_remind,
                R.layout.title_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        tvTitle.setText("");
        // The right title button starts hidden, so its click case only fires after something makes
        // it visible.
        tvRightBtn.setVisibility(View.GONE);
        tvRightBtn.setText("");
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        onSetupDone();
    }

    @OnClick({R.id.ibt_back, R.id.tv_rightBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightBtn:
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
        }
    }

    @OnClick(R.id.add_new_notification_tv)
    public void onClick() {
        startPageForResult(new Intent(this,BuildNewNotifitionActivity.class),requestCode,false);
    }
}
