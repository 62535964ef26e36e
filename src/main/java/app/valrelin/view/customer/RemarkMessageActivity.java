/*
 * Shows a customer's remarks in a pull-to-refresh list and lets the user add, edit or delete them.
 * initView reads customerId, creates RemarkPresenterImpl and wires the clicks. loadData asks the
 * presenter for remarks, and showRemarks hands them to the base list. Adding or editing opens
 * RemarkEditActivity; tapping a row opens a bottom menu, and delete passes through a confirmation
 * dialog to the presenter. After an add or delete, ACTION_REFRESH_REMARK_MESSAGE is broadcast,
 * received by this activity itself, and triggers a full refresh.
 */
package app.valrelin.view.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerContract;
import app.valrelin.business.customer.RemarkPresenterImpl;
import app.valrelin.entity.CustomerRemarkInfoEntity;
import app.valrelin.model.javabean.customer.RemarkBean;
import app.valrelin.view.customView.ConfirmDialog3;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class RemarkMessageActivity extends com.sylarix.module.base.BaseListActivity<PullToRefreshListView> implements CustomerContract.RemarkView {

    @Bind(R.id.tv_title)
    TextView mToolbarTitle;
    @Bind(R.id.root_view)
    LinearLayout mRootView;

    RemarkPresenterImpl presenter;

    private String customerId;
    /**
     * Remembered from loadData so the asynchronous showRemarks can pass the same flag on to
     * onDataLoaded.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_REMARK_MESSAGE");
        // The filter is set before setupContent so broadcasts from RemarkEditActivity and
        // onRemarkDeleted reach onReceiveBroadcast.
        setReceiverFilter(filter);
        super.setupContent(savedInstanceState, R.layout.activity_remark_message, R.layout.title_default);

    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            customerId = intent.getStringExtra("customerId");
        }
        presenter = new RemarkPresenterImpl(this);
        initTitle();
        initListView();
        bindClicks();
        // Row taps are routed to this activity's onItemClick, which opens the edit/delete menu.
        pullToRefreshView.getRefreshableView().setOnItemClickListener(this);
        setFooterView(new TextView(this));
    }

    @Override
    protected void loadData(boolean refreshing) {
        this.refreshing = refreshing;
        // No request is made when the Intent carried no customerId or the presenter has not been
        // created yet.
        if (!StringUtils.isEmpty(customerId) && presenter != null) {
            presenter.loadRemarks(customerId);

        }
    }

    private void bindClicks() {
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                exitActivity();
            }
        });
        RxView.clicks(findViewById(R.id.add_remark)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.setClass(RemarkMessageActivity.this, RemarkEditActivity.class);
                intent.putExtra("customerId", customerId);
                // Only customerId is passed, so the editor opens empty for a new remark.
                startPage(intent, false);
            }
        });
    }

    private void showRemarkPopup(final String id, final String remarkId, final String remark) {
        CustomerMenuPopup menu = new CustomerMenuPopup(this, getWindow());
        // The menu is anchored to the root layout and centred along the bottom edge.
        menu.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menu.setListener(new CustomerMenuPopup.MenuClickListener() {
            @Override
            public void onEditClick(View v) {
                if (menu.isShowing()) {
                    menu.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(RemarkMessageActivity.this, RemarkEditActivity.class);
                intent.putExtra("customerId", customerId);
                // The editor receives the row's values, and the remark text prefills its input.
                intent.putExtra("", id);
                intent.putExtra("remarkId", remarkId);
                intent.putExtra("customerRemark", remark);
                startPage(intent, false);
            }

            @Override
            public void onDeleteClick(View v) {
                if (menu.isShowing()) {
                    menu.dismiss();
                }
                //弹出警告
                confirmDelete(id);
            }
        });
    }

    private void deleteRemark(String id) {
        if (presenter != null) {
            presenter.deleteRemark(id);
        }
    }

    private void initTitle() {
        mToolbarTitle.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is supplied; ViewHolder2 caches the
            // child lookups per row.
            convertView = LayoutInflater.from(this).inflate(R.layout.item_remark_message, null);
        }
        CustomerRemarkInfoEntity customerRemarkInfoEntity = (CustomerRemarkInfoEntity) adapter.getOrCreateItems().get(position);
        TextView remarkTime = (TextView) ViewHolder2.findViewCached(convertView, R.id.created);
        TextView remark = (TextView) ViewHolder2.findViewCached(convertView, R.id.customerRemak);
        // Text is set only for non-empty values; otherwise the view's current text stays.
        if (!StringUtils.isEmpty(customerRemarkInfoEntity.getRemark())) {
            remark.setText(customerRemarkInfoEntity.getRemark());
        }
        if (!StringUtils.isEmpty(customerRemarkInfoEntity.getTime())) {
            remarkTime.setText(customerRemarkInfoEntity.getTime());
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The list position is shifted by one to get the adapter index, so a tap at position 1
        // reads item 0.
        CustomerRemarkInfoEntity customerRemarkInfoEntity = (CustomerRemarkInfoEntity) adapter.getOrCreateItems().get(position - 1);
        showRemarkPopup(customerRemarkInfoEntity.getId(), customerRemarkInfoEntity.getCustomerId(), customerRemarkInfoEntity.getRemark());
    }

    private void confirmDelete(final String id) {
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.show();
        dialog.getTitleView().setText("");
        dialog.getCancelButton().setText("");
        dialog.getConfirmButton().setText("");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Confirm leads to presenter.deleteRemark, then onRemarkDeleted, then the refresh
                // broadcast, which reloads this list.
                deleteRemark(id);
            }
        });
    }

    ApiRequest remarkCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            RemarkBean remarkBean = new JsonHelper<RemarkBean>().fromJson(result.getData(), RemarkBean.class);
            LogUtils.error(remarkBean.toString());
            onDataLoaded(remarkBean.getRemarkList(), result.getTotal(), refreshing);
        }

        @Override
        public void onFinished(int statusCode) {
            finishLoading();
        }
    };

    ApiRequest refreshCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            if (result.isOk()) {
                sendBroadcast(new Intent("ACTION_REFRESH_REMARK_MESSAGE"));
            }

        }

        @Override
        public void onFinished(int statusCode) {

        }
    };

    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        if ("ACTION_REFRESH_REMARK_MESSAGE".equals(intent.getAction())) {
            // refreshData(true) reloads the list from the start after any add or delete.
            refreshData(true);
        }
    }

    @Override
    public void onRequestFailed(String message, String flag) {

    }

    @Override
    public void showRemarks(List<CustomerRemarkInfoEntity> result) {
        if (result != null) {
            // A null result is ignored; otherwise the list's own size is passed as the total.
            onDataLoaded(result, result.size(), refreshing);
        }
    }

    @Override
    public void onRemarkAdded() {

    }

    @Override
    public void onRemarkDeleted() {
        // Refreshing goes through the broadcast, so deletes and adds made in the editor share one
        // reload path in onReceiveBroadcast.
        sendBroadcast(new Intent("ACTION_REFRESH_REMARK_MESSAGE"));
    }
}
