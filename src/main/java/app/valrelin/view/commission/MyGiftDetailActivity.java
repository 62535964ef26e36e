/*
 * Shows a gift record taken from the order passed in the intent, as either a performance or a
 * commission detail. onPreInit binds the views through ButterKnife, reads the order and its record
 * type, and sets the title. clearFirstTimeFlag either fetches the full performance record (record
 * type "1") and then binds it, or binds the passed order directly. The record type is read once
 * from the passed order and is not refreshed after a fetch.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

/**
 * 我的收礼详情
 *
 */
public class MyGiftDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A value of "1" selects the performance wording and request; any other value, including null,
     * selects commission.
     */
    private String recordType;//业绩详情展示
    @Bind(R.id.tv_commission_gift)
    TextView tvCommission;
    @Bind(R.id.tv_status_gift)
    TextView status;
    @Bind(R.id.tv_guide_name_gift)
    TextView guideName;
    @Bind(R.id.img_icon_gift)
    ImageView icon;
    @Bind(R.id.tv_name_gift)
    TextView giftName;
    @Bind(R.id.tv_price_gift)
    TextView price;
    @Bind(R.id.tv_get_price_gift)
    TextView getPrice;//实收价格
    @Bind(R.id.txt_yj_title)
    TextView txt_yj_title;//收礼title
    @Bind(R.id.tv_get_price_gift_title)
    TextView tv_get_price_gift_title;//收礼title

    private OrderBean order;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_my_gift_detail, R.layout.title_default2);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);

        Intent intent = getIntent();
        order = (OrderBean) intent.getSerializableExtra("orderBean");
        // The orderBean extra must be present, since it is dereferenced here.
        recordType = order.getRecordType();
        // Only the title and back button are set here; the data is bound later from
        // clearFirstTimeFlag.
        onLoadComplete();
    }


    private void onLoadComplete() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if ("1".equals(recordType)) {
            titleView.setText("业绩详情");
            txt_yj_title.setText("业绩");
        } else {
            titleView.setText("佣金详情");
            txt_yj_title.setText("佣金");
        }
        // Without a unit argument the size is in scaled pixels.
        titleView.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Loading is hidden at once, whether or not a request follows.
        hideLoading();

        if ("1".equals(recordType)) {
            loadPerformanceDetail();
        } else {
            bindData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
        }
    }

    private void loadPerformanceDetail() {
        if (order != null) {
            int guiderId = AppSettings.currentGuider.getGuiderId();
            // Same category rule as MyCommissionDetailActivity: no money id means a lookup by tid
            // with category 1, otherwise by money id with category 0.
            int category = order.getMoneyId() == null ? 1 : 0;
            String id = category == 1 ? order.getTid() : order.getMoneyId();
            // Unlike the performance request in MyCommissionDetailActivity, the record type is
            // passed as the fourth argument.
            GuiderApi.getInstance().getGuiderOnlineArchievementDetail(guiderId, category, id, recordType, new ApiRequest(this) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    JsonHelper<OrderBean> helper = new JsonHelper<>();
                    order = helper.fromJson(result.getData(), OrderBean.class);
                    bindData();
                }

                @Override
                public void onFinished(int resultType) {
                }
            });
        }

    }

    private void bindData() {
        StringUtils.setText(status, order.getIncomeStatus());
        if ("1".equals(recordType)) {
            StringUtils.setText(guideName, order.getGuiderName());
            // Amounts are concatenated raw with no fixed decimals, here and in the commission
            // branch below.
            StringUtils.setText(tvCommission, "¥ " + order.getArchiveMent());
            OrderGoodsBean[] goods = order.getItemList();
            if (goods != null && goods.length > 0) {
                StringUtils.setText(giftName, goods[0].getTitle());
                ImageLoader.getInstance().displayImage(goods[0].getPicPath(), icon);
            }
            // Performance records hide the received-price row; only the first item's title and
            // picture stand for the gift.
            tv_get_price_gift_title.setVisibility(View.GONE);
            getPrice.setVisibility(View.GONE);
        } else {
            StringUtils.setText(tvCommission, "¥ " + order.getCommission());
            StringUtils.setText(guideName, order.getStoreGuideName());
            StringUtils.setText(giftName, order.getPurchaseName());
            // For commission records the received-price row repeats the commission amount.
            StringUtils.setText(getPrice, "¥ " + order.getCommission());
            // Type 1 selects the part_time_job icon; every other type selects
            // professional_advisers.
            if (order.getType() == 1) {
                icon.setImageResource(R.drawable.part_time_job);
            } else {
                icon.setImageResource(R.drawable.professional_advisers);
            }
        }
    }

}
