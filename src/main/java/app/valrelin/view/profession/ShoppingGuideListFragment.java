/*
 * Shows one tab of the guide list as a paged pull-to-refresh list. The tab index from the
 * arguments picks a type filter. requestData asks GuiderApi for the current guider's guides,
 * sending the page size, page index, keyword and that type. Each response's "guiderList" is parsed
 * into GuideKindBean items and passed, with the total, to onDataLoaded through requestCallback.
 * Rows show a name or phone, the kind name and a logo. Tapping a row opens
 * ShoppingGuideDetailsActivity for that guide, and setKeyword restarts loading with a new search
 * term.
 */
package app.valrelin.view.profession;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.profession.bean.GuideKindBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

import java.util.List;

public class ShoppingGuideListFragment extends RefreshListFragment<PullToRefreshListView> {
    /**
     * -1 when no arguments were set; requestData then matches no case and sends an empty type, the
     * same as tab 0.
     */
    private int position = -1;
    /**
     * Sent with every request; set by the hosting activity through setKeyword.
     */
    private String keyword = "";

    private boolean refreshing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_my_shopping_guide, true, true);
    }

    @Override
    public void initView() {
        super.initView();
        // requestData reads the current guider's code, so it is loaded here if it is not yet in
        // memory.
        if (AppSettings.currentGuider == null)
            AppSettings.loadCurrentGuider(getActivity());
        initAdapter();
        ListView listView = getEmptyView().getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int which, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShoppingGuideDetailsActivity.class);
                // Row positions are one ahead of getAdapterItems(): position 1 is the first data item.
                intent.putExtra("guide_id", ((GuideKindBean) getAdapterItems().get((which - 1))).getGuiderId());
                startActivity(intent);

            }
        });
    }

    /**
     * Keep creating fragments through this method, because onCreate reads "position" from the
     * arguments it sets.
     */
    public static ShoppingGuideListFragment newInstance(int position) {
        ShoppingGuideListFragment f = new ShoppingGuideListFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }

    /**
     * One callback serves every load. It passes on the refreshing flag stored by the request it
     * answers.
     */
    ApiRequest requestCallback = new ApiRequest(getActivity()) {

        @Override
        public void onSuccess(JsonResult baseResult) throws Exception {
            JsonHelper<GuideKindBean> jh = new JsonHelper<>();
            List<GuideKindBean> list = jh.fromJsonList(baseResult.getStringData("guiderList"), GuideKindBean.class);
            onDataLoaded(list, baseResult.getTotal(), refreshing);
        }

        @Override
        public void onFinished(int actionId) {

        }
    };

    @Override
    protected void requestData(final boolean refreshing) {
        String type = "";

        // Tab 0 sends an empty type, tab 1 sends "2" and tab 2 sends "3".
        switch (position) {
            case 0:
                type = "";
                break;
            case 1:
                type = "2";
                break;
            case 2:
                type = "3";
                break;
        }
        GuiderApi.getInstance().getGuiderListByParent(AppSettings.currentGuider.getGuiderCode(), getPageSize(), getPageIndex(), keyword, type, new ApiRequest(getActivity()) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // Stored on arrival rather than when sending, so the flag belongs to the response
                // being handled even if another request was sent meanwhile.
                ShoppingGuideListFragment.this.refreshing = refreshing;
                requestCallback.onSuccess(result);
            }

            @Override
            public void onFinished(int actionId) {
                requestCallback.onFinished(actionId);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public View provideView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below is set on each call; clearing the kind text
        // keeps an old row's label from showing on a new one.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoppingguide, parent, false);
        }
        ImageView portrait = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_portrait);
        TextView txt_name = (TextView) ViewHolder2.findViewCached(convertView, R.id.txt_name);
        TextView txt_type = (TextView) ViewHolder2.findViewCached(convertView, R.id.txt_type);
        // Here position is the adapter's own 0-based index.
        GuideKindBean guideBean = (GuideKindBean) getAdapterItems().get(position);

        // A guide with an empty name is listed by mobile phone instead.
        if (!StringUtils.isEmpty(guideBean.getGuiderName())) {

            StringUtils.setText(txt_name, guideBean.getGuiderName());
        } else {
            StringUtils.setText(txt_name, guideBean.getMobilePhone());
        }

        if (!StringUtils.isEmpty(guideBean.getGuideKindName())) {

            StringUtils.setText(txt_type, guideBean.getGuideKindName());
        } else {
            txt_type.setText("");
        }
        ImageLoader.getInstance().displayImage(guideBean.getGuiderLogo(), R.drawable.img_default_customer, portrait);

        return convertView;
    }

    /**
     * The keyword is stored before setRefreshing is called on the list, so any request made for
     * that refresh already carries it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        getEmptyView().setRefreshing();
    }
}
