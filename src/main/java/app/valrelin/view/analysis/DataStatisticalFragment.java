/*
 * Fragment for the data statistics page, with two rows that open the shop analysis screen and the
 * product analysis screen. initView wires both rows to this fragment's onClick and keeps
 * references to three text views from the layout. initData loads nothing and ends the base class
 * loading state straight away.
 */
package app.valrelin.view.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.module.base.BaseFragment;

import java.text.DecimalFormat;

/**
 * 类描述：数据统计页面
 */
public class DataStatisticalFragment extends BaseFragment implements View.OnClickListener {

    private TextView visitorsWeidianView;
    private TextView ordersWeidianView;
    private TextView recentlyWeidianView;

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id and both flags go to the BaseFragment overload, which builds the view.
        return super.onCreateView(inflater, container, R.layout.fragment_data_statistical, true, true);
    }

    @Override
    public void initView() {
        super.initView();

        // Both rows must exist in fragment_data_statistical, or the cast result is null and
        // setting the listener throws.
        RelativeLayout rlWeidianAnalysis = (RelativeLayout) findViewById(R.id.rl_weidian_analysis);
        RelativeLayout rlProductAnalysis = (RelativeLayout) findViewById(R.id.rl_product_analysis);


        rlWeidianAnalysis.setOnClickListener(this);
        rlProductAnalysis.setOnClickListener(this);

        visitorsWeidianView = (TextView) findViewById(R.id.tv_visitors_weidian);
        ordersWeidianView = (TextView) findViewById(R.id.tv_orders_weidian);
        recentlyWeidianView = (TextView) findViewById(R.id.tv_recently_weidian);

    }

    @Override
    public void onClick(View v) {
        // Both branches launch a screen by explicit class through BaseFragment's two-argument
        // startActivity, passing the same false flag.
        switch (v.getId()) {
            case R.id.rl_weidian_analysis:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopDataAnalysisActivity.class);
                startActivity(intent, false);
                break;
            case R.id.rl_product_analysis:
                Intent productAnalysisIntent = new Intent();
                productAnalysisIntent.setClass(getActivity(),ProductAnalysisActivity.class);
                startActivity(productAnalysisIntent,false);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // No request is made here, so the loading state the base class shows is ended at once.
        stopLoading();
    }

	@Override
	@Deprecated
	public void onRefresh() {}
}
