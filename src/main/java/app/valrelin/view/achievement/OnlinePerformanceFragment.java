/*
 * Lists one guider's online orders for the current month, ten per page, in a pinned-header list
 * built by OrderSectionAdapter. The base fragment's loadData calls requestData. Its callback
 * writes the order count and total into the list header, parses the page, and hands the page with
 * the refresh flag to the adapter's initSectionMap before calling onDataLoaded. A loading dialog
 * passed in through setLoadingDialog is closed when a request finishes.
 */
package app.valrelin.view.achievement;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.view.commission.OrderSectionAdapter;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 业绩Fragment
 *
 */
@SuppressLint("ValidFragment")
public class OnlinePerformanceFragment extends RefreshListFragment<PullToRefreshPinnedHeaderListView> {

    
    
    
    /**
     * Sent with every request next to the base class page counter. setPageIndex changes it and
     * restarts the list from the first page.
     */
    private int pageIndex;
    private final int startPage = 1;
    public  int month;
    public  String year;

    private PinnedHeaderListView listView;
    private TextView totalText;
    private LoadingDialog loadingDialog;

    public static OnlinePerformanceFragment newInstance() {
    	OnlinePerformanceFragment f = new OnlinePerformanceFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_cust_expenditure, true, true);

    }
    
    public void setLoadingDialog(LoadingDialog dialog){
    	this.loadingDialog = dialog;
    }
    
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        loadData(true);
    }

    @Override
    public void initView() {
    	super.initView();
        // Month and year are reset to the current month on every initView, so any values written
        // to the public fields before it runs are replaced.
        Calendar calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        year = "" + calendar.get(Calendar.YEAR);
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_performance);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无业绩数据");
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_perfermance_list, null);
        listView = pullView.getRefreshableView();
        OrderSectionAdapter adapter = new OrderSectionAdapter(getActivity());
        // Also kept in the base adapter field; requestData casts it back to hand each page in.
        this.adapter = adapter;

        listView.setAdapter(adapter);
        listView.addHeaderView(headerView);
        listView.setInBaseAbsActivity(true);
        listView.setIgnoreCount(2);
        listView.setSelector(new ColorDrawable(0));
        // 只加载十个
        setPageSize(10);

        totalText = (TextView) headerView.findViewById(R.id.tv_total);
    }
    
    @Override
    public View provideView(int position, View convertView, ViewGroup parent) {
        return null;
    }
    
    /**
     * Nothing is cleared locally. The page is requested with the refresh flag, which requestData
     * passes on to initSectionMap and onDataLoaded.
     */
    public void refreshData() {
    	loadData(true);
    }

    

    @Override
    protected void requestData(final boolean refreshing) {
    	// The month and year sent here are the ones set in initView. The base counter from
    	// getPageIndex and the pageIndex field are sent as separate values.
    	GuiderApi.getInstance().getGuiderOnlineArchievementList(AppSettings.currentGuider.getGuiderId(),
    			month, year,
    			startPage, getPageSize(), getPageIndex(),pageIndex, new ApiRequest(this) {

                    @Override
                    public void onSuccess(JsonResult json) {

                    	List<OrderBean> newList = new ArrayList<OrderBean>();
                        try {   
                        	if (json.getTotal() != 0) {
                        		
                        		DecimalFormat df = new DecimalFormat("0.00");
                        		String totalOnlineAmountStr = json.getStringData("totalOnlineAmount");//总业绩
                                totalText.setText(String.format("本月有%d笔业绩记录，总共获得业绩 ¥%s",json.getTotal(),df.format(VersionParser.toDouble(totalOnlineAmountStr))));
                                totalText.setVisibility(View.VISIBLE);
                            } else {
                                totalText.setVisibility(View.GONE);
                            }
                        	JsonHelper<OrderBean> jsonHelper = new JsonHelper<OrderBean>();

                        	// With empty data, the page stays an empty list, which is still passed
                        	// to the adapter and to onDataLoaded.
                        	if(!StringUtils.isEmpty(json.getData())){
                        		newList = jsonHelper.fromJsonList(json.getStringData("orderList"),OrderBean.class);
                        	}
                        	
                            ((OrderSectionAdapter) adapter).initSectionMap(refreshing,newList);
                            // 处理其他等等事情
                            onDataLoaded(newList, json.getTotal(), refreshing);

                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFinished(STATE_FAILED);
                        }

                    }


                    @Override
                    public void onFinished(int errorCode) {
                        // Ends the pull-to-refresh and closes the loading dialog. The null check
                        // covers the case where setLoadingDialog was never called.
                        pullView.onRefreshComplete();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                }
        );

    }

    @Deprecated
    @Override
    public void onRefresh() {
    }


    @Override
    public void onDestroy() {
    	GuiderApi.getInstance().log(this);
        super.onDestroy();
    }
}
