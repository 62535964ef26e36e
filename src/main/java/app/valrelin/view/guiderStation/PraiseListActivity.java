/*
 * Shows a paged, pull-to-refresh list of who liked one guider dynamic, fetched twenty at a time
 * from GuiderApi. Each loadData call records whether it is a refresh in isRefresh. The shared
 * requestCallback then parses the praiseList field into PraiseBean rows and passes them, with the
 * total and that flag, to onDataLoaded. getItemView draws each row as either a customer or a
 * guider, and tapping a customer row opens that customer's info page. The dynamic id comes from
 * the launching intent and is read in onPreInit before the first refresh is requested.
 */
package app.valrelin.view.guiderStation;

import android.content.Intent;
import android.graphics.Color;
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
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guiderStation.PraiseBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PraiseListActivity extends BaseListActivity<PullToRefreshListView> {
    static final private String TAG = PraiseListActivity.class.getSimpleName();
    /**
     * Id of the dynamic whose likes are listed, taken from the DynamicId extra; it is 0 when the
     * extra is absent.
     */
    private int dynamicId; //动态id

    private List<String> stringList = new ArrayList<>();
    /**
     * Set by each loadData call and read back in requestCallback, so a response is reported as a
     * refresh or a further page according to the most recent request rather than the one it
     * answers.
     */
    private boolean isRefresh = true;
    /**
     * One callback object serves every page request; apart from isRefresh it carries no
     * per-request state.
     */
    private ApiRequest requestCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult response) throws Exception {
            JsonHelper jsonHelper = new JsonHelper<>();
            // A response that is not OK adds no rows, and onFinished still ends the refresh
            // indicator.
            if (response.isOk()) {
                List<PraiseBean> data = jsonHelper.fromJsonList(response.getStringData("praiseList"), PraiseBean.class);
                onDataLoaded(data, response.getTotal(), isRefresh);
            }
        }

        @Override
        public void onFinished(int status) {
            // Runs whatever the outcome, so the pull-to-refresh spinner stops even when the
            // request or parsing fails.
            pullToRefreshView.onRefreshComplete();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_praise_list, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_customer);

        TextView tv_noonedata = (TextView) findViewById(R.id.textNoneData);
        tv_noonedata.setText("目前还没有喜欢用户");
        tv_noonedata.setTextSize(16f);
        tv_noonedata.setTextColor(Color.parseColor("#999999"));

        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("喜欢用户");
        // Read ahead of the refreshData call below, because loadData sends it with every page
        // request.
        dynamicId = getIntent().getIntExtra("DynamicId", 0);
        pullToRefreshView.getRefreshableView().setDivider(null);
        pullToRefreshView.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshView.getRefreshableView().setOnItemClickListener(this);
        setBackgroundColorRes(R.color.background_color);

        refreshData(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The tapped position is shifted down by one before it indexes the adapter's items, so
        // position 1 maps to the first PraiseBean.
        if (adapter.getCount() > (position - 1)) {
            PraiseBean praiseBean = (PraiseBean) adapter.getOrCreateItems().get(position - 1);
            if (praiseBean == null) {
                return;
            }
            // Only praise type 0 rows react to a tap; they open the customer page with the row's
            // name as nickName and its praise id as customerId. Other types do nothing.
            if (praiseBean.getPraiseType() == 0) {//用户
                Intent intent = new Intent(this, CustomerInfoNewActivity.class);
                intent.putExtra("nickName", praiseBean.getPraiseName());
                intent.putExtra("customerId", praiseBean.getPraiseId());
                startPage(intent, false);
            }
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets each optional view's visibility explicitly
        // instead of relying on the inflated defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_praise, null);
        }
        TextView nameTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_name);
        TextView dateTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_date);
        TextView levelTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.level);
        ImageView customIv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_custom);

        ImageView portraitIv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_portrait);

        TextView guiderTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_praise_guider_tv);

        PraiseBean bean = (PraiseBean) getDataList().get(position);
        if (bean != null) {
            String praiseLogo = bean.getPraiseLogo();
            ImageLoader.getInstance().displayImage(praiseLogo, R.drawable.img_default_customer, portraitIv);
            // An empty name falls back to the anonymous label.
            if (StringUtils.isEmpty(bean.getPraiseName())) {
                StringUtils.setText(nameTv, "匿名");
            } else {
                StringUtils.setText(nameTv, bean.getPraiseName());
            }
            StringUtils.setText(dateTv, bean.getPraiseTimeInfo());
            // Type 0 rows show the customer icon and, when a VIP level is present, a level badge,
            // so a level of 3 reads LV.3. Any other type hides both and shows the guider alias
            // label instead.
            if (bean.getPraiseType() == 0) {//用户
                levelTv.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(bean.getVipLevel())) {
                    levelTv.setVisibility(View.GONE);
                } else {
                    levelTv.setText("LV." + bean.getVipLevel());
                }
                guiderTv.setVisibility(View.GONE);
                customIv.setVisibility(View.VISIBLE);
            } else {//导购
                levelTv.setVisibility(View.GONE);
                guiderTv.setVisibility(View.VISIBLE);
                guiderTv.setText(AppSettings.getGuiderAlias(this));
                customIv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    protected void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        // The guider is loaded on demand because its id is required for the request; onResume
        // reloads it the same way.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
        // Requests page pageIndex with a fixed page size of 20, and the response lands in the
        // shared requestCallback.
        GuiderApi.getInstance().getGuiderDynamicPraiseList(AppSettings.currentGuider.getGuiderId(), dynamicId, pageIndex, 20, requestCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().log(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
    }
}
