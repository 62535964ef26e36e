/*
 * Shows the current guider's past live shows as a pull-to-refresh list. initView takes the list
 * view from pullView, wires item clicks and the adapter, then starts the first load. requestData
 * fetches one page through GuiderApi and passes the parsed rows, with the server total, to
 * onDataLoaded. provideView binds each LiveTaskBean to a row. Each row's picture shows a toast
 * saying playback isn't supported, and its data area opens LiveShowRelevanceActivity for that
 * show's liveId.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveShowHistoryResponse;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.message.json.JsonConverter;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class LiveShowHistoryFragment  extends RefreshListFragment<PullToRefreshListView> {


    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.activity_simple_listview, false, true);
    }

    @Override
    public void initView() {
       super.initView();
        // Order matters here: the list view comes from pullView, and initAdapter runs before
        // loadData(true) starts the first page request.
        listView = pullView.getRefreshableView();
        listView.setOnItemClickListener(this);
        initAdapter();
        loadData(true);
    }

    @Override
    public void onRefresh() {
        //空方法
    }

    /**
     * isRefresh is final so the callback can pass it on to onDataLoaded; getPageIndex() supplies
     * the page being asked for.
     */
    @Override
    protected void requestData(final boolean isRefresh) {
        // Asks for the current guider's history page and hands the list, with the server's
        // total, to onDataLoaded.
        GuiderApi.getInstance().getHistoryLiveList(AppSettings.currentGuider.getGuiderId(), getPageIndex(), 10, 0, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) {
                // A failed call or an empty result body leaves the list unchanged, and nothing
                // reaches onDataLoaded.
                if(result.isOk() && !StringUtils.isEmpty(result.getData())) {
                    LiveShowHistoryResponse liveShowListResponse = new JsonConverter<LiveShowHistoryResponse>().fromJson(result.getData(), LiveShowHistoryResponse.class);
                    if(liveShowListResponse != null) {
                        List<LiveTaskBean> listData = liveShowListResponse.getLiveList();
                        onDataLoaded(listData, liveShowListResponse.getTotal(), isRefresh);
                    }
                }
            }
            @Override
            public void onFinished(int statusCode) {
                // Runs with the final status code: it shows the network-error toast and then stops
                // the pull-to-refresh indicator, so the list leaves its loading state.
                ToastUtils.showNetworkError(getActivity());
                pullView.onRefreshComplete();
            }
        });
    }


   //重写适配器
    @Override
    public View provideView(int position, View convertView, ViewGroup parent) {
        // Rows come from the adapter as LiveTaskBean; item is final so the click listeners below
        // can read it.
        final LiveTaskBean item = (LiveTaskBean) adapter.getItem(position);

        // Recycled row views are reused, and only a null convertView inflates a fresh
        // item_live_history.
        if(convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_live_history,null);
        }
        // Each child is fetched through ViewHolder2.findViewCached with the row view and the child
        // id.
        ImageView ivLiveHistoryPIc = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_live_history_pic);
        TextView tvLiveHistoryTitle = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_live_history_title);
        TextView tvLiveHistoryLongTime = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_live_history_long_time);
        TextView tvLiveHistoryNum = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_live_history_num);

        TextView tvLiveHistoryTotalOrderAmount = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_live_history_total_orde_amount);
        TextView tvLiveHistoryTotalItemNum = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_live_history_total_item_num);
        LinearLayout llytLiveHistoryTotalItemNum = (LinearLayout) ViewHolder2.findViewCached(convertView, R.id.llyt_live_history_total_item_num);
        LinearLayout llytLiveHistoryTotalOrderAmount = (LinearLayout) ViewHolder2.findViewCached(convertView, R.id.llyt_live_history_total_orde_amount);

        ImageView ivLiveHistoryPic = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_live_history_pic);
        LinearLayout llytLiveHistoryRelevance = (LinearLayout) ViewHolder2.findViewCached(convertView, R.id.llyt_livehistory_relevance);


        //点击直播回放图片，提示暂不支持回放
        ivLiveHistoryPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(getActivity(),"暂不支持直播回放");
            }
        });

        //点击具体数据，跳转相关的单页面
        llytLiveHistoryRelevance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's liveId travels as the "liveId" extra. Listeners are set anew on every
                // bind, so a recycled row opens the show it now displays.
                Intent intent = new Intent();
                intent.putExtra("liveId",item.getLiveId());
                intent.setClass(getActivity(), LiveShowRelevanceActivity.class);
                startActivity(intent);
            }
        });

        //以下为赋值与设置样式
        ImageLoader.getInstance().displayImage(item.getLivePicUrl(), R.drawable.ic_defaule_no_pic,
                ivLiveHistoryPIc, 4);
        // Every field is written on each bind, so a recycled row keeps no values from its previous
        // item.
        StringUtils.setText(tvLiveHistoryTitle, item.getLiveTitle());

        StringUtils.setText(tvLiveHistoryLongTime, item.getLiveHour());
        StringUtils.setText(tvLiveHistoryNum, item.getAudienceNum());
        StringUtils.setText(tvLiveHistoryTotalOrderAmount, item.getTotalOrderAmount());
        StringUtils.setText(tvLiveHistoryTotalItemNum,item.getTotalItemNum());

        return convertView;
    }



}
