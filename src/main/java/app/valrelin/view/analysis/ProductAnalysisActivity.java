/*
 * Lists products for the current guider with price, order, visitor and favourite counts, filtered
 * by region and date range and ordered by one of six sort options. Two radio buttons open one
 * reusable drop-down list, holding either regions or sort options, while a DateRangePopup and a
 * MonthPickerDialog choose the date range. Each choice writes into the filter fields (regionIndex,
 * orderType, orderTypeIndex, dateType, yearIndex, dayIndex) and refreshes the pull-to-refresh
 * list. loadData then sends those fields with pageIndex to GuiderApi and hands the parsed page to
 * onDataLoaded.
 */
package app.valrelin.view.analysis;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.analysis.ProducAnalyisBean;
import app.valrelin.view.MonthPickerDialog;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 商品数据
 */
public class ProductAnalysisActivity extends
        BaseListActivity<PullToRefreshListView> implements
        View.OnClickListener {
    private TextView recentDateView;
    private RadioGroup checkGroup;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    /**
     * One option popup shared by both radio buttons; it is created on first use and reused after,
     * with fresh content each time.
     */
    private PopupWindow popupWindow;
    /**
     * The button that last opened the option popup, compared on the next tap so the same button
     * closes its own list.
     */
    private TextView lastAnchor;
    private DateRangePopup datePopup; // 筛选框
    /**
     * Order matters: a list position is stored as regionIndex and sent to the server unchanged, so
     * 0 is 全部, 1 is O2O and 2 is C2M.
     */
    private String[] regionNames = new String[]{"全部", "O2O", "C2M"};
    /**
     * Positions pair up by sort key: 0-1 sales, 2-3 views, 4-5 favourites, the even one descending
     * and the odd one ascending; the item click handler relies on this order.
     */
    private String[] sortNames = new String[]{"销量从高到低", "销量从低到高", "浏览量从高到低", "浏览量从低到高", "收藏量从高到低", "收藏量从低到高"};
    /**
     * Labels of the current choices; the list adapter checks the entry whose text equals one of
     * these, so they must match an array entry exactly.
     */
    private String selectedRegion = "全部";
    private String selectedSort = "销量从高到低";

    /**
     * Per-key direction flags where true means descending; choosing one sort key resets the other
     * two to true.
     */
    private boolean collectDesc = true;
    private boolean viewDesc = true;
    private boolean salesDesc = false;
    private int orderType = 0;// 排序项类型:0-销量,1-浏览量,2-收藏量
    private int orderTypeIndex = 0;// 排序项类别:0-降序,1-升序
    private int dateType = 0; // 日期类型 （0 一周 1 月）
    private String logTag = "ProductAnalysisActivity";
    private int dayIndex = 0; // 说明：当为任一月份，如：6月份，dayIndex为6，yearIndex为年份，当为一周时，dayIndex和yearIndex为0；
    private int yearIndex = 0;// 说明：当为任一月份，如：6月份，dayIndex为6，yearIndex为年份，当为一周时，dayIndex和yearIndex为0；
    private int regionIndex;
    /**
     * Read only when the month picker is first built, to choose the month number passed to it.
     */
    private boolean currentYearMode = true;

    private MonthPickerDialog monthPicker;
    private DisplayImageOptions imageOptions = DisplayOptions
            .createOptions(R.drawable.list_loading_goods);
    /**
     * Two fixed decimals, e.g. 12.5 is shown as 12.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_product_analysis,
                R.layout.title_shopdata);

    }

    /**
     * Wires the title, back button, date label and the two option buttons to this activity's
     * onClick; the date label starts at 最近7天 to match the initial dateType of 0.
     */
    @Override
    public void initView() {
        super.initView();
        TextView mTextView = (TextView) findViewById(R.id.tv_title);
        mTextView.setText("商品数据");
        mTextView.setTextSize(20);
        ImageButton backButton = (ImageButton) findViewById(R.id.ibt_back);
        recentDateView = (TextView) findViewById(R.id.tv_recently);
        recentDateView.setText("最近7天");
        // Created once and reused on every tap of the date label.
        datePopup = new DateRangePopup(this);
        recentDateView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        initListView();
        setBackgroundColorRes(R.color.default_app_bg);
        ((ImageView) getEmptyView().findViewById(R.id.image_nogoods))
                .setImageResource(R.drawable.empty_image_order);
        Calendar calendar = Calendar.getInstance();
        checkGroup = (RadioGroup) findViewById(R.id.rg_product_analys_check);
        leftRadio = (RadioButton) findViewById(R.id.rb_product_analys_check_left);
        rightRadio = (RadioButton) findViewById(R.id.rb_product_analys_check_right);
        // Clicks rather than check changes open the lists, so tapping an already-checked button
        // still reacts.
        leftRadio.setOnClickListener(this);
        rightRadio.setOnClickListener(this);

    }

    /**
     * Builds one product row, reusing convertView when the list supplies one and looking up child
     * views through ViewHolder2's cached lookup.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ProducAnalyisBean bean = (ProducAnalyisBean) getDataList().get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(
                    R.layout.item_product_analysis, null);
        }
        ImageView pic_iv = (ImageView) ViewHolder2.findViewCached(convertView,
                R.id.img_pic_productanalysis);
        TextView price_tv = (TextView) ViewHolder2.findViewCached(convertView,
                R.id.tv_price_productanalysis);
        TextView title_tv = (TextView) ViewHolder2.findViewCached(convertView,
                R.id.tv_title_productanalysis);
        TextView sales_tv = (TextView) ViewHolder2.findViewCached(convertView,
                R.id.tv_salses_productanalysis);
        TextView views_tv = (TextView) ViewHolder2.findViewCached(convertView,
                R.id.tv_views_productanalysis);
        TextView collection_tv = (TextView) ViewHolder2.findViewCached(convertView,
                R.id.tv_collection_productanalysis);
        ImageUrls.resizeUrl(ProductAnalysisActivity.this,
                bean.getPicUrl(), 200);
        ImageLoader.getInstance().displayImage(bean.getPicUrl(), R.drawable.list_loading_goods, pic_iv);
        // Price gets a ¥ prefix and two decimals, e.g. 8 becomes ¥ 8.00; the three counts are
        // printed as plain integers.
        price_tv.setText(String.format("¥ %s",
                priceFormat.format(bean.getPromotionPrice())));
        title_tv.setText(String.format("%s", bean.getTitle()));
        sales_tv.setText(String.format("%d", bean.getTotalOrderCount()));
        views_tv.setText(String.format("%d", bean.getTotalVisitorCount()));
        collection_tv.setText(String.format("%d", bean.getTotalFavorCount()));
        return convertView;
    }

    /**
     * Sends the whole filter state to GuiderApi: guider id and codes as strings, region as an int,
     * the inherited pageIndex and a page size of 20. AppSettings.currentGuider must be set, which
     * onResume ensures.
     */
    @Override
    protected void loadData(final boolean isRefresh) {

        LogUtils.error(logTag, "OrderType:" + orderType + " OrderTypeIndex:"
                + orderTypeIndex + " DateType:" + dateType + " YearIndex:"
                + yearIndex + " DateIndex:" + dayIndex);
        GuiderApi.getInstance().getGuiderItemAnalysisList(
                "" + AppSettings.currentGuider.getGuiderId(), regionIndex,
                "" + orderType, "" + orderTypeIndex, "" + dateType,
                "" + yearIndex, "" + dayIndex, pageIndex, 20,
                new ApiRequest(this) {
                    @Override
                    public void onSuccess(JsonResult data)
                            throws java.lang.Exception {

                        // total and itemList are read from the response and passed to
                        // onDataLoaded together with isRefresh.
                        JsonHelper jsonHelper = new JsonHelper();
                        int total = data.getInt("total");
                        List<ProducAnalyisBean> t_b_list = jsonHelper.fromJsonList(data.getStringData("itemList"), ProducAnalyisBean.class);
                        ProductAnalysisActivity.this.onDataLoaded(t_b_list, total, isRefresh);
                    }

                    ;

                    // finishLoading is called from here once the request has finished.
                    @Override
                    public void onFinished(int taskId) {
                        ProductAnalysisActivity.this.finishLoading();
                    }

                    ;
                });

    }

    /**
     * Switches sorting to favourites: the other two direction flags go back to descending, paging
     * restarts at page 1, orderType becomes 2, and orderTypeIndex is 1 when collectDesc is false
     * and 0 otherwise; the refresh then reloads the list with these values.
     */
    private void selectCollectOrder() {
        showLoadingBar();
        viewDesc = true;
        salesDesc = true;
        pageIndex = 1;
        orderType = 2;
        if (!collectDesc) {
            orderTypeIndex = 1;
        } else {
            orderTypeIndex = 0;
        }
        getPullToRefreshView().setRefreshing();
    }

    /**
     * Same steps as the favourites case for views: orderType 1, with the direction taken from
     * viewDesc.
     */
    private void selectViewOrder() {
        showLoadingBar();
        collectDesc = true;
        salesDesc = true;
        pageIndex = 1;
        orderType = 1;
        if (!viewDesc) {
            orderTypeIndex = 1;
        } else {
            orderTypeIndex = 0;
        }
        getPullToRefreshView().setRefreshing();
    }

    /**
     * Same steps for sales: orderType 0, with the direction taken from salesDesc.
     */
    private void selectSalesOrder() {
        showLoadingBar();
        collectDesc = true;
        viewDesc = true;
        pageIndex = 1;
        orderType = 0;
        if (!salesDesc) {
            orderTypeIndex = 1;
        } else {
            orderTypeIndex = 0;
        }
        getPullToRefreshView().setRefreshing();
    }

    /**
     * Marks a tab as selected by showing the indicator view and colouring the label; unless the
     * third argument is 1, the red arrow is set. resetTab reverses this with a hidden indicator,
     * grey text and the grey arrow.
     */
    private void highlightTab(final View anchor, TextView anchorText, int resId) {
        anchor.setVisibility(View.VISIBLE);
        anchor.setBackgroundColor(Color.parseColor("#f25d56"));
        anchorText.setTextColor(Color.parseColor("#f45d56"));
        if (resId != 1) {
            setArrowDrawable(anchorText, R.drawable.ic_manage_arrows_red);
        }
    }

    private void resetTab(final View anchor, TextView anchorText, int resId) {
        anchor.setVisibility(View.INVISIBLE);
        anchorText.setTextColor(Color.parseColor("#848484"));
        if (resId != 1) {
            setArrowDrawable(anchorText, R.drawable.ic_manage_arrows_grey);
        }
    }

    /**
     * 设置TextView的小箭头图标
     *
     * @param textView 要设置图标的TextView
     * @param resId    图标资源id
     */
    private void setArrowDrawable(TextView textView, int resId) {
        Drawable arrow = ProductAnalysisActivity.this.getResources().getDrawable(
                resId);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so the
        // bounds are set from its minimum size first or the arrow would not appear.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(),
                arrow.getMinimumHeight());
        textView.setCompoundDrawables(null, null, arrow, null);
    }

    /**
     * Back leaves the screen, either option button toggles its drop-down list, and the date label
     * opens the date popup with dateClickListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.rb_product_analys_check_left:
            case R.id.rb_product_analys_check_right:
                showOptionPopup((TextView) v);
                break;
            case R.id.tv_recently:
                datePopup.show(recentDateView, dateClickListener);
                break;
        }

    }

    public void showOptionPopup(final TextView anchor) {

        // Tapping the button whose list is open just closes it; tapping the other button closes
        // the open list and goes on to show the other one.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (anchor == lastAnchor) {
                popupWindow.dismiss();
                return;
            } else {
                popupWindow.dismiss();
            }
        }

        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
        }

        // Content is inflated anew each time, so the adapter, click handlers and footer below are
        // attached to a fresh view on every opening.
        View popupView = LayoutInflater.from(this).inflate(
                R.layout.dialog_coupon_type, null);
        // A full-size transparent window dropped 8dp below the anchor covers the area around the
        // list, and taps on coupon_type_ll close it.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor, 0,
                ScreenUtils.dpToPx(this, 8));

        ExactlyListView listView = (ExactlyListView) ButterKnife.findById(
                popupView, R.id.coupon_type_elv);
        // The left button lists regions and the right button lists sort options; the same anchor
        // test decides checking and click handling below.
        listView.setAdapter(new CommonAdapter<String>(this,
                R.layout.item_text, anchor.getId() == R.id.rb_product_analys_check_left ? Arrays.asList(regionNames) : Arrays.asList(sortNames)) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                CheckedTextView contentText = viewHolder.getView(R.id.content);
                contentText.setText(item);
                // position indexes the same array the adapter was built from, so the row whose
                // text equals the stored label is the checked one.
                if (anchor.getId() == R.id.rb_product_analys_check_left) {
                    if (selectedRegion.equals(regionNames[position])) {
                        contentText.setChecked(true);
                    } else {
                        contentText.setChecked(false);
                    }
                } else {
                    if (selectedSort.equals(sortNames[position])) {
                        contentText.setChecked(true);
                    } else {
                        contentText.setChecked(false);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A region choice stores the label and its position as regionIndex, updates
                    // the button text and refreshes the list.
                    if (anchor.getId() == R.id.rb_product_analys_check_left) {
                        selectedRegion = regionNames[position];
                        leftRadio.setText(selectedRegion);
                        regionIndex = position;
                        getPullToRefreshView().setRefreshing();
                    } else {
                        selectedSort = sortNames[position];
                        rightRadio.setText(selectedSort);
                        // Each position sets its key's direction flag before calling the matching
                        // select method, which reads it; e.g. position 3 sets viewDesc to false,
                        // so selectViewOrder sends orderType 1 and orderTypeIndex 1.
                        switch (position) {
                            case 0:
                                salesDesc = true;
                                selectSalesOrder();
                                break;
                            case 1:
                                salesDesc = false;
                                selectSalesOrder();
                                break;
                            case 2:
                                viewDesc = true;
                                selectViewOrder();
                                break;
                            case 3:
                                viewDesc = false;
                                selectViewOrder();
                                break;
                            case 4:
                                collectDesc = true;
                                selectCollectOrder();
                                break;
                            case 5:
                                collectDesc = false;
                                selectCollectOrder();
                                break;
                        }
                    }
                } catch (Exception e) {
                    checkGroup.clearCheck();
                    dismissOptionPopup(anchor);
                }
                // After a choice, whether or not it threw, the radio group is cleared and the list
                // closed, so neither button stays checked.
                checkGroup.clearCheck();
                dismissOptionPopup(anchor);
            }
        });

        // A 20dp white footer row holding a centred image is appended after the list items.
        LinearLayout emptyView = new LinearLayout(this);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 20)));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundResource(R.color.white);

        ImageView tipImageView = new ImageView(this);
        tipImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tipImageView.setBackgroundResource(R.drawable.ic_vouchers_type_pic);

        emptyView.addView(tipImageView);
        listView.addFooterView(emptyView);
        popupView.findViewById(R.id.coupon_type_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkGroup.clearCheck();
                dismissOptionPopup(anchor);
            }
        });
        // Recorded last so the next call can tell whether the same button was tapped again.
        lastAnchor = anchor;
    }

    /**
     * Does nothing when the popup was never created or is already closed.
     */
    public void dismissOptionPopup(TextView anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Seven-day mode: dateType 0 with dayIndex and yearIndex zeroed, then the list
                // refreshes and the popup closes.
                case R.id.tv_sevenday://七天
                    showLoadingBar();
                    currentYearMode = true;
                    recentDateView.setText("最近7天");
                    dateType = 0;
                    dayIndex = yearIndex = 0;
                    getPullToRefreshView().setRefreshing();
                    datePopup.dismiss();
                    break;
                // Month mode is applied only once a month is picked; this branch only opens the
                // picker.
                case R.id.tv_mothdata://按月选择
                    showDailog();
                    datePopup.dismiss();
                    break;
            }
        }
    };

    /**
     * 显示年月份选择控件
     *
     */
    private void showDailog() {
        // The picker and its listener are built once and later calls show the same dialog, so the
        // value chosen here stays fixed. Time.month is zero-based, hence the +1 to pass the
        // current month number; otherwise 12 is passed.
        if (this.monthPicker == null) {
            if (currentYearMode) {
                Time time = new Time();
                time.setToNow();
                monthPicker = new MonthPickerDialog(this, time.month + 1);
            } else {
                monthPicker = new MonthPickerDialog(this, 12);
            }
            monthPicker.setListener(new MonthPickerDialog.MonthSelectListener() {
                @Override
                public void onSelected(String date, String monthText) {
                    // The raw label is shown first and replaced by the parsed month below; for any
                    // label length other than 2 or 3 the method returns, leaving the filters
                    // unchanged.
                    ProductAnalysisActivity.this.recentDateView.setText(monthText);
                    // The month comes from the label's leading digits: a two-character label such
                    // as 6月 gives 6, and a three-character one such as 12月 gives 12.
                    if (monthText.length() == 2) {
                        dayIndex = VersionParser.toInt(monthText.substring(0, 1));
                    } else if (monthText.length() == 3) {
                        dayIndex = VersionParser.toInt(monthText.substring(0, 2));
                    } else {
                        return;
                    }

                    dateType = 1;
                    ProductAnalysisActivity.this.recentDateView.setText(dayIndex + "月");
                    datePopup.dismiss();
                    // The first four characters of date are parsed as the year and sent as
                    // yearIndex.
                    yearIndex = Integer.parseInt(date.substring(0, 4));
                    showLoadingBar();
                    getPullToRefreshView().setRefreshing();
                }
            });
        }

        monthPicker.show();
    }

    /**
     * Closes the option popup before the activity is torn down, then puts the date filter fields
     * back to their seven-day values.
     */
    @Override
    protected void onDestroy() {
        dismissOptionPopup(lastAnchor);
        super.onDestroy();
        GuiderApi.getInstance().log(this);
        dateType = 0;
        dayIndex = 0;
        yearIndex = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to MobclickAgent in pairs for page statistics.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the current guider when it is missing, since loadData reads its id.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
    }


}
