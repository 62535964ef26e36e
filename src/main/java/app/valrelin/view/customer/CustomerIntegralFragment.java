/*
 * Shows a paged list of one customer's point records, either gains or deductions, and reports the
 * customer's available points to the rest of the app. requestData asks GuiderApi for one page
 * using the customer id and list type that initView reads from the arguments. A per-request
 * wrapper records the refresh flag and then hands the response to integralCallback.
 * integralCallback parses the page, broadcasts the available points and passes the records to
 * onDataLoaded. provideView then renders each record with a sign chosen by the list type.
 */
package app.valrelin.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.IntegralBean;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

public class CustomerIntegralFragment extends RefreshListFragment<PullToRefreshListView> {

    /**
     * Read from the fragment arguments in initView. A missing bundle or key leaves 0, and for
     * integralType that value selects the deduction rows.
     */
    private int customerId = 0;
    private int integralType = 0;
    /**
     * Written by the wrapper in requestData just before integralCallback reads it and passes it on
     * to onDataLoaded.
     */
    private boolean isRefresh;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_integral, false, true);
    }

    @Override public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getInt("customerId");
            integralType = bundle.getInt("INTEGRAL_LIST_TYPE");
        }
        initAdapter();
    }

    @Override protected void requestData(final boolean isRefresh) {
        // Kept for the callback, which hands it to showItems with the returned page. Each request
        // stores its own flag just before the callback reads it.
        app.valrelin.api.GuiderApi.getInstance().getCustomerPointDetailList(customerId, AppSettings.currentGuider.getGuiderId(), integralType, getPageIndex(), getPageSize(), new ApiRequest(this) {
            @Override public void onSuccess(JsonResult content) throws Exception {
                CustomerIntegralFragment.this.isRefresh = isRefresh;
                integralCallback.onSuccess(content);
            }

            @Override public void onFinished(int statusCode) {
                integralCallback.onFinished(statusCode);
            }
        });
    }

    @Override public void onRefresh() {

    }

    ApiRequest integralCallback = new ApiRequest(this) {

        @Override public void onSuccess(JsonResult content) throws Exception {
            IntegralBean bean = new JsonHelper<IntegralBean>().fromJson(content.getData(), IntegralBean.class);
            if (!StringUtils.isEmpty(bean.getAvailablePoint())) {
                Intent intent = new Intent();
                intent.setAction("ACTION_REFRESH_CUSTOMER_INTEGRAL");
                intent.putExtra("availablePoint", "" + (int) VersionParser.toDouble(bean.getAvailablePoint()));
                getActivity().sendBroadcast(intent);
            }

            onDataLoaded(bean.getPointDetailList(), content.getTotal(), isRefresh);
        }

        @Override public void onFinished(int statusCode) {
            ToastUtils.showLoadTip(getActivity());
        }
    };

    @Override public View provideView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_integral, null);

        }

        // Rows come straight from the adapter's list by position, so every item must be an
        // IntegralBean.Integral or the cast fails.
        IntegralBean.Integral integral = (IntegralBean.Integral) adapter.getOrCreateItems().get(position);

        TextView title = (TextView) ViewHolder2.findViewCached(convertView, R.id.title);
        TextView time = (TextView) ViewHolder2.findViewCached(convertView, R.id.time);

        TextView integralNum = (TextView) ViewHolder2.findViewCached(convertView, R.id.integral_num);

        // Empty titles and times are set to "" so that a recycled row does not keep the previous
        // record's text.
        if (!StringUtils.isEmpty(integral.getTitle())) {

            title.setText(integral.getTitle());

        } else {
            title.setText("");
        }

        if (!StringUtils.isEmpty(integral.getCreated())) {

            time.setText(integral.getCreated());

        } else {
            time.setText("");
        }
        // Type 1 puts "+" before the point count and type 0 puts "-", so a pointNum of "30" shows
        // as "+30" or "-30". Any other type leaves the number view as it is.
        if (integralType == 1) { // 收入
            if (!StringUtils.isEmpty(integral.getPointNum())) {

                integralNum.setText("+" + integral.getPointNum());

            }
        } else if (integralType == 0) { // 支出
            if (!StringUtils.isEmpty(integral.getPointNum())) {

                integralNum.setText("-" + integral.getPointNum());

            }
        }

        return convertView;
    }

    @Override public void onDestroy() {
        GuiderApi.getInstance().log(this);
        super.onDestroy();
    }
}
