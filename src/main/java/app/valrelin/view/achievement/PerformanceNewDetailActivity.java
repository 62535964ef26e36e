/*
 * Shows a performance-detail screen in which an online fragment and an offline fragment take turns
 * in one container, with a month picker and a drop-down type chooser in the title area. onPreInit
 * sets the current month and year and shows the online fragment. Each of the two tabs opens a
 * popup. The online tab lists performance kinds, which switch fragments through showTab. The
 * offline tab lists goods types, which are passed to every created fragment through setPageIndex.
 * A picked month is copied into the activity and into each fragment already created, which then
 * refreshes, and the shared loading dialog is shown. Fragments are created on first use and kept,
 * so later switches only hide and show them.
 */
package app.valrelin.view.achievement;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.MonthPickerDialog;

import butterknife.ButterKnife;

import com.sylarix.androidframe.common.number.VersionParser;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.customView.ExactlyListView;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.module.base.BaseActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.Arrays;
import java.util.Calendar;

public class PerformanceNewDetailActivity extends
        BaseActivity implements View.OnClickListener {


    private TextView addTv;
    private LinearLayout contentLayout;
    private RadioGroup rgPerformance;
    private TextView onlineTv, omoTv;//线上业绩、线下业绩
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    //线上业绩，
    private OnlinePerformanceFragment onlineFragment;

    //线下业绩，
    private OfflinePerformanceFragment omoFragment;
    private LoadingDialog loadingDialog;

    /**
     * One PopupWindow serves both tabs; currentAnchorTv records which tab opened it, so tapping
     * that tab again closes it.
     */
    private PopupWindow typePopup;
    private TextView currentAnchorTv;
//在线订单 类型
    private String onlineTypes[] = {"线上业绩", "线下业绩"};

    // omo订单 类型
    private String omoTypes[] = {"全部", "门店货", "工厂货"};

    // 在线订单 已经选择的类型
    private String selectedOnline= "线上业绩";

    // omo订单 已经选择的类型
    private String selectedOmo= "全部";

    //当前选择的月份
    private int month;
    private String year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState,
                R.layout.activity_performance_new_detail,
                R.layout.title_default2);
    }

    @Override
    public void onPreInit() {
        setFirstTimeFlag(false);
        super.onPreInit();
        fragmentManager = getSupportFragmentManager();
        loadingDialog = new LoadingDialog(this);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1, so month holds 1 to 12, the same range as
        // the values parsed from the picker.
        month = calendar.get(Calendar.MONTH)+1;
        year = String.valueOf(calendar.get(Calendar.YEAR));
        //标题
        TextView title=(TextView)findViewById(R.id.tv_title);
        title.setText("业绩明细");
        title.setTextSize(20);
        //返回按钮
        ImageButton back=(ImageButton)findViewById(R.id.ibt_back);
        back.setOnClickListener(this);
        //添加按钮初始化
        addTv=(TextView)findViewById(R.id.tv_add);
        addTv.setText("选择月份");
        addTv.setOnClickListener(this);
        addTv.setVisibility(View.VISIBLE);

        rgPerformance = (RadioGroup) findViewById(R.id.rg_performmance_new_ll);
        contentLayout = (LinearLayout) findViewById(R.id.ll_performmance_new_content);
        onlineTv = (TextView) findViewById(R.id.tv_performmance_new_online);
        omoTv = (TextView) findViewById(R.id.tv_performmance_new_omo);


        onlineTv.setOnClickListener(this);
        omoTv.setOnClickListener(this);
        // The online fragment is shown first; the offline one is not created until it is chosen.
        showTab(0);
    }
    public void showTab(int i) {
        // Each call starts a new transaction that hides every created fragment, then shows or adds
        // the requested one and commits; any index other than 0 or 1 just hides everything.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (i) {
            case 0:
                if (onlineFragment != null) {
                    fragmentTransaction.show(onlineFragment);
                } else {
                    onlineFragment = new OnlinePerformanceFragment();
                    onlineFragment.setLoadingDialog(loadingDialog);
                    // The online fragment is given no month or year here; in this code it gets
                    // them only from a later month pick.
                    fragmentTransaction.add(R.id.ll_performmance_new_content, onlineFragment);
                }

                break;
            case 1:
                if (omoFragment != null) {
                    fragmentTransaction.show(omoFragment);
                } else {
                    omoFragment = new OfflinePerformanceFragment();
                    // The offline fragment starts with the month, year and goods type selected at
                    // the moment it is created; later picks reach it through the listeners.
                    omoFragment.month = month;
                    omoFragment.year = year;
                    // The page index is the position of the current goods type, 0 for the first
                    // entry; indexOf returns -1 only if selectedOmo is missing from omoTypes.
                    omoFragment.pageIndex = Arrays.asList(omoTypes).indexOf(selectedOmo);
                    omoFragment.setLoadingDialog(loadingDialog);
                    fragmentTransaction.add(R.id.ll_performmance_new_content, omoFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    //隐藏碎片
    public void hideFragments(FragmentTransaction transaction) {
        if (onlineFragment != null)
            transaction.hide(onlineFragment);

        if (omoFragment != null)
            transaction.hide(omoFragment);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_performmance_new_online:
            case R.id.tv_performmance_new_omo:
                showTypePopup((TextView)v);
                break;
            case  R.id.tv_add:
                onLoadComplete();
                break;
        }
    }

    private MonthPickerDialog monthPicker;
    private void onLoadComplete(){

        // The picker and its listener are built once and reused, so the month passed to the
        // constructor only sets its first selection.
        if (monthPicker == null) {
            monthPicker = new MonthPickerDialog(this, month);
            monthPicker.setListener(new MonthPickerDialog.MonthSelectListener() {

                @Override
                public void onSelected(String year, String month) {
                    addTv.setText(month);
                    // The number comes from the leading digits of the picker's month text. A
                    // two-character text gives its first character, such as 3; a three-character
                    // text gives the first two, such as 12. Any other length leaves -1, and
                    // nothing is updated or refreshed.
                    int monthInt = -1;
                    if (month.length() == 2) {
                        monthInt = VersionParser.parseInt(month.substring(0,1));
                    } else if (month.length() == 3){
                        monthInt = VersionParser.parseInt(month.substring(0,2));
                    }
                    if(monthInt != -1){
                        PerformanceNewDetailActivity.this.month = monthInt;
                        // Only the first four characters of the year text are kept, dropping
                        // anything after them.
                        PerformanceNewDetailActivity.this.year = year.substring(0,4);
                        if(null != onlineFragment){
                            onlineFragment.month = monthInt;
                            onlineFragment.year = year.substring(0,4);
                            onlineFragment.refreshData();
                        }
                        if(null != omoFragment){
                            omoFragment.month = monthInt;
                            omoFragment.year = year.substring(0,4);
                            omoFragment.refreshData();
                        }
                        //网络请求框
                        loadingDialog.show();
                    }
                }
            });
        }


        monthPicker.show();
    }

    public void showTypePopup(final TextView anchor) {
        // A second tap on the tab that opened the popup just closes it; a tap on the other tab
        // closes it and reopens it under that tab.
        if (typePopup != null && typePopup.isShowing()) {
            if (anchor == currentAnchorTv) {
                typePopup.dismiss();
                return;
            } else {
                typePopup.dismiss();
            }
        }
        if (typePopup == null)
            typePopup = new PopupWindow(this);

        // The content is inflated again on every open, so the list, adapter, listeners and footer
        // below are rebuilt each time.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_coupon_type, null);
        typePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        typePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        typePopup.setContentView(contentView);
        typePopup.setBackgroundDrawable(new ColorDrawable(0));
        // Placed 8 dp below the anchor, converted to pixels for this screen.
        typePopup.showAsDropDown(anchor, 0, ScreenUtils.dpToPx(this, 8.0F));

        ExactlyListView listView = (ExactlyListView) ButterKnife.findById(contentView, R.id.coupon_type_elv);
        // The anchor's id decides the items: the online tab lists onlineTypes, the other tab lists
        // omoTypes.
        CommonAdapter adapter = new CommonAdapter(this, R.layout.item_text, anchor.getId() == R.id.tv_performmance_new_online ? Arrays.asList(onlineTypes):Arrays.asList(omoTypes)) {
            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {
                bindText(viewHolder, (String)item, position);
            }

            protected void bindText(ViewHolder holder, String text, int position) {
                CheckedTextView tv = (CheckedTextView) holder.getView(R.id.content);
                tv.setText(text);
                // A row is checked when the array entry at its position equals the current
                // selection, so the list order must follow the array.
                if(anchor.getId() == R.id.tv_performmance_new_online){//线上业绩
                    if(selectedOnline.equals(onlineTypes[position])) {
                        tv.setChecked(true);
                    } else {
                        tv.setChecked(false);
                    }
                } else {
                    if(selectedOmo.equals(omoTypes[position])) {
                        tv.setChecked(true);
                    } else {
                        tv.setChecked(false);
                    }
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if(anchor.getId() == R.id.tv_performmance_new_online){//线上业绩
                        // Picking a performance kind switches fragments: position 0 shows the
                        // online one, 1 the offline one.
                        selectedOnline = onlineTypes[i];
                        onlineTv.setText(selectedOnline);
                        showTab(i);
                    } else {
                        selectedOmo = omoTypes[i];
                        omoTv.setText(selectedOmo);
                        // The goods type goes to every fragment created so far; a fragment created
                        // later reads selectedOmo in showTab instead.
                        if(null != onlineFragment){
                            onlineFragment.setPageIndex(i);
                        }
                        if(null != omoFragment){
                            omoFragment.setPageIndex(i);
                        }
                    }

                } catch (Exception ex) { //出现异常时，要隐藏PopupWindow
                    rgPerformance.clearCheck();
                    dismissTypePopup(anchor);
                }
                // This cleanup also runs after the catch block, so on an error it happens twice;
                // the second dismiss does nothing because dismissTypePopup checks isShowing.
                rgPerformance.clearCheck();
                dismissTypePopup(anchor);
            }
        });
       // 加个脚部
        LinearLayout footer = new LinearLayout(this);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 20.0F)));
        footer.setGravity(Gravity.CENTER);
         footer.setBackgroundResource(R.color.white);
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iv.setBackgroundResource(R.drawable.ic_vouchers_type_pic);
        footer.addView(iv);
        listView.addFooterView(footer);

        // Tapping this view in the popup content clears the radio group and closes the popup, the
        // same as picking an item.
        contentView.findViewById(R.id.coupon_type_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgPerformance.clearCheck();
                dismissTypePopup(anchor);
            }
        });


        // Recorded last so the next call can tell whether the same tab was tapped again.
        currentAnchorTv = anchor;
    }

    public void dismissTypePopup(TextView anchor) {
        // Closes the single shared popup only if it exists and is showing; otherwise nothing
        // happens.
        if (typePopup != null && typePopup.isShowing())
            typePopup.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The popup is closed before the activity is destroyed so it does not outlive its window.
        dismissTypePopup(currentAnchorTv);
        super.onDestroy();
    }


}
