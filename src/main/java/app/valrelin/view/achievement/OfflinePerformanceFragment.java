/*
 * Lists one guider's offline store consumption records for a chosen month, ten per page, in a
 * pinned-header list whose sections are days of the month. A load goes from the base fragment's
 * loadData to requestData and then to loadRecords. That request's response is passed to the shared
 * callback, which parses the page, updates the total line in the list header, appends the records
 * and regroups them through groupRecords before handing them to onDataLoaded. The grouping state
 * lives in groupedRecords, dayToGroup and groupCount, which the adapter reads directly, so a
 * refreshing load clears them before the new page is added.
 */
package app.valrelin.view.achievement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.OffLinePerformanceBean;

import com.sylarix.androidframe.common.text.StringUtils;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费记录Fragment
 *
 */
@SuppressLint("ValidFragment")
public class OfflinePerformanceFragment extends RefreshListFragment<PullToRefreshPinnedHeaderListView> {

    

    
    /**
     * The picked goods type (0..2, in omoTypes order), sent with every request as IsC2MOrO2O.
     * setPageIndex stores it and starts a load.
     */
    public int pageIndex;
    /**
     * Always sent as the first-page value; the running page number comes from getPageIndex
     * instead.
     */
    private final int startPage = 1;
    
    /**
     * Month is 1-based and year is a string, in the form they are sent with the request.
     */
    public int month;
    public String year;
    private TextView totalText;
    

    /**
     * Maps a section index to the records of that section's day. Indexes run from 0 in the order
     * each day first appears, which is the order in which the adapter shows the sections.
     */
    private Map<Integer, List<OffLinePerformanceBean>> groupedRecords = new HashMap<Integer, List<OffLinePerformanceBean>>();
    
    private PinnedHeaderListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_cust_expenditure, true, true);

    }
    public void setLoadingDialog(LoadingDialog dialog){
    	this.loadingDialog = dialog;
    }
    /**
     * Changing the value restarts the list from the first page.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        loadData(true);
    }

    @Override
    public void initView() {
        super.initView();
        // the month and year that the activity handed on stay; else this month
        if (year == null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so March gives 2 and is sent as 3.
            month = calendar.get(Calendar.MONTH) + 1;
            year = "" + calendar.get(Calendar.YEAR);
        }
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_performance);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无业绩数据");
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_perfermance_list, null);
        // The sectioned adapter goes on the inner pinned-header list. The header view carries the
        // total line that the callback fills in.
        listView = pullView.getRefreshableView();
        adapter = new OfflineRecordAdapter();
        listView.setAdapter(adapter);
        listView.addHeaderView(headerView);
        listView.setInBaseAbsActivity(true);
        listView.setSelector(new ColorDrawable(0));
        // 只加载十个
        setPageSize(10);

        totalText = (TextView) headerView.findViewById(R.id.tv_total);
    }
    
    /**
     * Each request stores its own flag in the field just before the shared callback reads it, so an
     * older response is not handled with a newer request's flag.
     */
    public void loadRecords(final boolean refreshing) {
    	 // Any loading dialog still showing is closed before the request starts, and the callback
    	 // closes it again on success.
    	 if(loadingDialog != null){
         	loadingDialog.dismiss();
         }
    	// The base class page counter from getPageIndex and the pageIndex field are separate
    	// values, and both are sent alongside startPage and the page size.
    	GuiderApi.getInstance().getGuiderOutlineArchievementList(AppSettings.currentGuider.getGuiderId(),
    			month, year,
    		startPage,getPageSize(), getPageIndex(),pageIndex,new ApiRequest(this) {

            @Override
            public void onSuccess(JsonResult json) throws Exception {
                OfflinePerformanceFragment.this.refreshing = refreshing;
                callback.onSuccess(json);
            }

            @Override
            public void onFinished(int errorCode) {
                callback.onFinished(errorCode);
            }
        });
    }

    private LoadingDialog loadingDialog;
    private boolean refreshing;
    
    /**
     * Handles every page response. It reads the refreshing field, so it relies on the request
     * wrapper in loadRecords having set that field first.
     */
    private ApiRequest callback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult json) throws Exception {

        	List<OffLinePerformanceBean> newList = new ArrayList<OffLinePerformanceBean>();
        	JsonHelper<OffLinePerformanceBean> jsonHelper = new JsonHelper<OffLinePerformanceBean>();
        	newList = jsonHelper.fromJsonList(json.getStringData("storeOrderList"),OffLinePerformanceBean.class);
        	// totalOutlineAmount is read from the response itself, separately from the
        	// storeOrderList array.
        	double totalOutlineAmount = json.getDouble("totalOutlineAmount"); 

            if (refreshing) {
            	groupedRecords.clear();
            }
            // 显示消费总记录数
            if (json.getTotal() != 0) {
            	DecimalFormat df = new DecimalFormat("######0.00");   
                totalText.setText(String.format("本月有%d笔线下消费记录，总共消费金额¥%s",json.getTotal(),df.format(totalOutlineAmount)));
                totalText.setVisibility(View.VISIBLE);
            } else {
                totalText.setVisibility(View.GONE);
            }

            // records keeps the flat list across pages and is emptied only on a refresh, before
            // this page is appended.
            if (refreshing) {
                records.clear();
                allRecords.clear();
            }
         	
         	records.addAll(newList);
         	// 处理一次分组的数据
         	groupRecords(refreshing,newList);
            
            // 处理其他等等事情
            onDataLoaded(newList, json.getTotal(), refreshing);

            if(loadingDialog != null){
            	loadingDialog.dismiss();
            }
        }

        @Override
        public void onFinished(int errorCode) {
            // Stops the pull-to-refresh indicator whatever the result.
            pullView.onRefreshComplete();
        }
    };



    /**
     * Takes characters 5–6 and 8–9 of a yyyy-MM-dd string as the month and day. Callers pass only
     * times that groupRecords kept, which are at least ten characters long.
     */
    private void showMonth(String str, TextView monthText) {
        monthText.setText(str.substring(5, 7) + "月" + str.substring(8, 10) + "日");

    }

   
    /**
     * Reads groupedRecords directly, so the sections and rows reflect the last grouping. getItem
     * and getItemId are not backed by data.
     */
    public class OfflineRecordAdapter extends SectionedBaseAdapter {

        @Override
        public Object getItem(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getItemId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public int getSectionCount() {
            return groupedRecords.size();
        }

        
        @Override
        public int getCountForSection(int groupPosition) {
            // Keys match section positions because groups are numbered from 0 up to groupCount
            // minus one without gaps.
            return groupedRecords.get(groupPosition).size();
        }

        @Override
        public View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {       	
        	OffLinePerformanceBean record = groupedRecords.get(groupPosition).get(childPosition);

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_exchange_record, null);
            }

            TextView telNoText = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_exchange_record_telNo);
            TextView moneyText = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_exchange_record_money);
            TextView cardIdText = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_exchange_record_cardId);
            TextView contentText = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_exchange_record_content);
            TextView timeText = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_exchange_record_time);
            View divider = ViewHolder2.findViewCached(convertView, R.id.line2);
            // The divider under the last row of a section is hidden. Both branches set it because
            // rows are recycled across sections.
            if(childPosition  ==groupedRecords.get(groupPosition).size()-1){
            	divider.setVisibility(View.GONE);
            }else{
            	divider.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(record.getUseCouponInfo())) {
            	contentText.setVisibility(View.VISIBLE);
            	contentText.setText(record.getUseCouponInfo());
            } else {
            	contentText.setVisibility(View.GONE);
            }

            // Each text field is set in both branches, so a recycled row never keeps the previous
            // record's values.
            if (!StringUtils.isEmpty(record.getTime())) {
                timeText.setText(record.getTime());
            } else {
                timeText.setText("");
            }
            if (!StringUtils.isEmpty(record.getConsumpMoney())) {
            	SpannableString builder = new SpannableString("消费：¥" + record.getConsumpMoney());  
            	ForegroundColorSpan colorSystem = new ForegroundColorSpan(Color.parseColor("#444444"));  
            	// The color span covers the first three characters, the 消费： label, and leaves the
            	// ¥ and the amount in the layout's color.
            	builder.setSpan(colorSystem, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
                moneyText.setText(builder);
            } else {
                moneyText.setText("");
            }

            if (!StringUtils.isEmpty(record.getMobile())) {
                telNoText.setText(record.getMobile());
            } else {
                telNoText.setText("");
            }

            if (!StringUtils.isEmpty(record.getSmallTicket())) {
            	cardIdText.setText(String.format("小票号：%s", record.getSmallTicket()));
            } else {
                cardIdText.setText("");
            }

            return convertView;
        }


        @Override
        public View getSectionHeaderView(int groupPosition, View convertView, ViewGroup parent) {
            LinearLayout layout;
            if (convertView == null) {
                LayoutInflater inflate = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflate.inflate(R.layout.item_performance_detail_head, null);
            } else {
                layout = (LinearLayout) convertView;
            }
            // The header date comes from the first record of the section, since every record in a
            // section shares the same day.
            String date = groupedRecords.get(groupPosition).get(0).getTime();
            TextView monthText = (TextView) layout.findViewById(R.id.tv_month);
            showMonth(date, monthText);
            return layout;
        }

    }

    @Override
    public View provideView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Empties every collection and redraws before loading, so the old rows disappear while the new
     * page loads. groupCount is reset later, by the refreshing call to groupRecords.
     */
    public void refreshData() {
        groupedRecords.clear();
        dayToGroup.clear();
        allRecords.clear();
        records.clear();
        adapter.notifyDataSetChanged();
        loadData(true);
    }

    @Override
    protected void requestData(boolean refreshing) {
        loadRecords(refreshing);
    }

    @Deprecated
    @Override
    public void onRefresh() {
    }

    private Map<String, Integer> dayToGroup = new HashMap<String, Integer>();
    private List<OffLinePerformanceBean> records = new ArrayList<OffLinePerformanceBean>();
    private List<OffLinePerformanceBean> allRecords = new ArrayList<OffLinePerformanceBean>();
    int groupCount = 0;
    /**
     * Groups records by day of the month, taken from characters 8–9 of each record's time. The
     * day-to-index map persists across pages, so a later page that continues a day adds to that
     * day's section instead of opening a new one. For example, a first page with days 12, 12, 11
     * gives section 0 with two records and section 1 with one. A second page starting with day 11
     * then appends to section 1.
     */
    public void groupRecords(boolean refreshing,List<OffLinePerformanceBean> newList) {
    	
    	if(refreshing){
    		groupedRecords.clear();
            dayToGroup.clear();
            this.allRecords.clear();
            groupCount= 0;
    	}
        // A refresh with no records leaves every group empty and adds nothing to allRecords.
        if (newList.isEmpty() && refreshing) {
        	groupedRecords.clear();
            dayToGroup.clear();
        } else {
                this.allRecords.addAll(newList);

            // 分组
            for (int i = 0; i < newList.size(); ++i) {
                OffLinePerformanceBean record = newList.get(i);

                String date = record.getTime(); // 2014-04-12
                // Times shorter than a yyyy-mm-dd prefix are left out of the groups, but they stay
                // in records and allRecords.
                if (date.length() < "yyyy-mm-dd".length()) {
                    continue;
                }
                String dat = date.substring(8, 10);
                if (dayToGroup.get(dat) == null) {
                    dayToGroup.put(dat, groupCount);
                    groupedRecords.put(groupCount, new ArrayList<OffLinePerformanceBean>());
                    groupCount++;
                }

                groupedRecords.get(dayToGroup.get(dat)).add(record);
            }

        }
    }
    
    @Override
    public void onDestroy() {
    	GuiderApi.getInstance().log(this);
    	super.onDestroy();
    }
}
