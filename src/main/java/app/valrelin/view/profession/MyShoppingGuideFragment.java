/*
 * Paged pull-to-refresh list of guides fetched from the server, filtered by a tab position and an
 * optional keyword. newInstance stores the position in the arguments and onCreate reads it back.
 * onDataPrepare turns the position into a kind code and requests a page. standardCallback parses
 * the "guiderList" array and passes it to executeOnLoadDataSuccess with the response's total count
 * and the isDrawDown flag saved for that request. onGetView binds each row, and tapping a row
 * opens the detail activity with that guide's id.
 */
package app.valrelin.view.profession;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.view.profession.bean.GuideKindBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

import java.util.List;

public class MyShoppingGuideFragment extends BaseAbsFragment<PullToRefreshListView> {

    /**
     * Stays -1 when no arguments were set. That value falls to the default branch in
     * onDataPrepare, giving an empty kind code.
     */
    private int position = -1;

    /**
     * Sent unchanged with every request. It is replaced only by onSearchClick.
     */
    private String keyWords = "";

    /**
     * Saved by onDataPrepare because the callback runs later and must report the same flag that
     * the request was made with.
     */
    private boolean isDrawDown;

    public static MyShoppingGuideFragment newInstance(int position) {
        MyShoppingGuideFragment fragment = new MyShoppingGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent. A bundle without "position"
            // therefore gives 0, which also maps to an empty kind code.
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
        // onDataPrepare reads AppSettings.currentGuider, so it is set up here if still null.
        if (null == AppSettings.currentGuider) {
            AppSettings.loadCurrentGuider(this.getActivity());
        }

        initAdapter();

        getPullToRefreshAdapterViewBase().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShoppingGuideDetailsActivity.class);
                // The clicked list position is shifted down by one to index the models. For
                // example, i = 1 reads model 0.
                intent.putExtra("guide_id", ((GuideKindBean) getModels().get(i - 1)).getGuiderId());
                startActivity(intent);
            }
        });
    }

    CustomerInfoCallback standardCallback = new CustomerInfoCallback(getActivity()) {
        @Override
        public void onError(int statusCode) {
        }

        @Override
        public void onResult(ResponseData rd) throws Exception {
            JsonHelper<GuideKindBean> tJsonParser = new JsonHelper<>();
            // The response holds the list as a JSON string under "guiderList". It is parsed into
            // GuideKindBean objects.
            List<GuideKindBean> plists = tJsonParser.fromJsonList(rd.getString("guiderList"), GuideKindBean.class);
            // isDrawDown is the field saved in onDataPrepare, not a parameter of this callback.
            executeOnLoadDataSuccess(plists, rd.getTotalCount(), isDrawDown);
        }
    };

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        String guideKindCode = "";
        // Position 1 maps to "2" and position 2 maps to "3". Any other value, including 0 and -1,
        // leaves the code empty.
        switch (position) {
            case 1: {
                guideKindCode = "2";
                break;
            }
            case 2: {
                guideKindCode = "3";
                break;
            }
            default:
                break;
        }

        // Dereferences AppSettings.currentGuider, so initView must have run first. Page size and
        // page index come from the base fragment's paging state.
        ApiClient.getInstance().getGuiderList(AppSettings.currentGuider.getGuiderCode(),  /** 导购code */
                getPageSize(), /** pageSize */
                getIndexPage(), /** pageNum */
                keyWords, /** 关键词 */
                guideKindCode,
                standardCallback);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are reused. The layout is inflated only when there is no view to recycle.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoppingguide, parent, false);
        }

        ImageView iv_portrait = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_portrait);
        TextView txt_name = (TextView) ViewHolder2.findViewCached(convertView, R.id.txt_name);
        TextView txt_type = (TextView) ViewHolder2.findViewCached(convertView, R.id.txt_type);

        GuideKindBean guideKindBean = (GuideKindBean) getModels().get(position);
        // Falls back to the mobile phone number when the guide name is empty.
        if (!StringUtils.isEmpty(guideKindBean.getGuiderName())) {
            StringUtils.setText(txt_name, guideKindBean.getGuiderName());
        } else {
            StringUtils.setText(txt_name, guideKindBean.getMobilePhone());
        }

        if (!StringUtils.isEmpty(guideKindBean.getGuideKindName())) {
            StringUtils.setText(txt_type, guideKindBean.getGuideKindName());
        } else {
            // Cleared explicitly so that a recycled row does not keep the previous row's kind
            // name.
            txt_type.setText("");
        }
        // Shows the portrait as a circle, with the default customer image as placeholder.
        ImageLoader.getInstance().displayCircleImage(guideKindBean.getGuiderLogo(), R.drawable.img_default_customer, iv_portrait);
        return convertView;
    }

    public void onSearchClick(String keyWords) {
        // The keyword is stored before the refresh starts, so the request made for that refresh
        // carries it.
        this.keyWords = keyWords;
        getPullToRefreshAdapterViewBase().setRefreshing();
    }
}
