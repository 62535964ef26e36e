/*
 * Shows an order's shipment details. onCreateView resets view state and creates the presenter.
 * initData reads the order id from the host activity's intent and requests info for the id given
 * to setLogisticId. The presenter answers through the LoadingView callbacks: showContent fills the
 * express number, company, goods strip and trace list, while showErrorView swaps in the empty
 * layout. Tapping the goods count toggles between an overview strip and a detail list. The detail
 * list is built on its first showing.
 */
package app.valrelin.model.javabean.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.presenter.logistics.LogisticDetailPresenterImpl;
import app.valrelin.presenter.order.MultiLogisticPresenter;
import app.valrelin.view.order.LoadingView;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseFragment;

import java.util.List;

/**
 * 物流
 */
public class LogisticsDetailFragment extends BaseFragment implements LoadingView<LogisticInfoBean> {
    private MultiLogisticPresenter<LogisticInfoBean> mPresenter;
    private String mLogisticId;
    private List<LogisticInfoBean.GoodsList> goodsList;
    private LinearLayout mLlGoodsDetailContainer;
    private LinearLayout mLlGoodsOverviewContainer;
    private boolean mIsFirstShowGoodsDetail = true;

    /**
     * Must be called before initData runs, because initData passes this value to the presenter.
     */
    public void setLogisticId(String id) {
        mLogisticId = id;
    }

    /**
     * Reverses the visibility set by showErrorView, so a later success replaces an earlier error
     * screen.
     */
    public void showContent(LogisticInfoBean logisticInfo) {
        findViewById(R.id.fragment_logistic_detail_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_logistic_detail_empty_ll).setVisibility(View.GONE);

        TextView tvLogisticNo = (TextView) findViewById(R.id.tv_logistic_no);
        TextView tvLogisticInfo = (TextView) findViewById(R.id.tv_logistic_info);
        tvLogisticNo.setText(new StringBuffer("快递单号：").append(logisticInfo.getExpressNo()));
        tvLogisticInfo.setText(new StringBuffer("快递公司：").append(logisticInfo.getExpressCompany()));

        fillGoodsInfo(logisticInfo.getItemList());
        fillTrace(logisticInfo.getExpressList());
    }


    /**
     * Views are appended, not replaced, so each call adds another set of images and count text to
     * the overview container.
     */
    private void fillGoodsInfo(List<LogisticInfoBean.GoodsList> list) {
        if (list == null) {
            return;
        }
        // Kept so that showGoodsDetail can build the detail rows later.
        goodsList = list;
        mLlGoodsOverviewContainer = (LinearLayout) findViewById(R.id.ll_goods_overview_container);
        int size = list.size();
        //图片大小
        int width = ScreenUtils.dpToPx(getContext(), 45.0F);
        int marginRight = ScreenUtils.dpToPx(getContext(), 15.0F);

        // Shows at most four slots. Indexes 0 to 2 get product pictures, and index 3, reached only
        // with four or more goods, gets the "more" icon before the loop breaks. For example, six
        // goods give three pictures plus the icon.
        for (int i = 0; i < size && i <= 3; i++) {
            LogisticInfoBean.GoodsList goodsList = list.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.leftMargin = marginRight;
            mLlGoodsOverviewContainer.addView(imageView, layoutParams);
            if (i >= 3) {
                imageView.setImageResource(R.drawable.ic_goods_more);
                break;
            }
            ImageLoader.getInstance().displayImage(goodsList.getPicPath(), R.drawable.list_loading_goods2, imageView);
        }

        // This zero-width view has weight 1, so it takes the free space and pushes the count text
        // to the right end.
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        mLlGoodsOverviewContainer.addView(view, layoutParams);

        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        // The size is given in pixels after dp conversion, so the text is 12dp and does not follow
        // the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(getContext(), 12.0F));
        // Sums every item's parsed num, not just the four shown. For example, nums "2", "1" and
        // "3" give 共6件商品.
        int i = 0;
        for (LogisticInfoBean.GoodsList g : list) {
            i += VersionParser.parseInt(g.getNum());
        }
        textView.setText(new StringBuffer("共").append(i).append("件商品"));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        textView.setCompoundDrawablePadding(ScreenUtils.dpToPx(getContext(), 10.0F));
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = marginRight;
        mLlGoodsOverviewContainer.addView(textView, layoutParams);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoodsDetail();
            }
        });
    }

    /**
     * A null or empty list shows the no-trace notice. Otherwise each entry becomes one row, in
     * list order.
     */
    private void fillTrace(List<LogisticInfoBean.LogisticList> list) {
        if (list == null || list.size() == 0) {
            //无记录
            findViewById(R.id.rl_no_trace).setVisibility(View.VISIBLE);
            return;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_logistic_trace_container);
        View itemView;
        TextView tvInfo;
        TextView tvTime;
        int i = 0;
        for (LogisticInfoBean.LogisticList info : list) {
            itemView = View.inflate(getContext(), R.layout.item_logistic_trace, null);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvInfo.setText(info.getExpressInfo());
            tvTime.setText(info.getExpressTime());
            // Only the first entry in the list gets the red dot. With three entries, only the top
            // row is red.
            if (i == 0) {
                ((ImageView) itemView.findViewById(R.id.iv_sign_dot)).setImageResource(R.drawable.ic_dot_red);
            }
            linearLayout.addView(itemView);
            i++;
        }
    }

    /**
     * Each call flips between the overview and detail containers. The detail rows are filled only
     * once.
     */
    private void showGoodsDetail() {
        if (mLlGoodsDetailContainer == null) {
            mLlGoodsDetailContainer = (LinearLayout) findViewById(R.id.ll_goods_detail_container);
        }
        // The overview's visibility decides the direction, so two taps return to the overview.
        if (mLlGoodsOverviewContainer.getVisibility() == View.VISIBLE) {
            mLlGoodsOverviewContainer.setVisibility(View.GONE);
            mLlGoodsDetailContainer.setVisibility(View.VISIBLE);
        } else {
            mLlGoodsDetailContainer.setVisibility(View.GONE);
            mLlGoodsOverviewContainer.setVisibility(View.VISIBLE);
        }
        // After the first showing, or when there are no goods, the method only toggles and adds no
        // rows.
        if (!mIsFirstShowGoodsDetail || goodsList == null || goodsList.isEmpty()) {
            return;
        }
        // The flag is cleared before the rows are added, so later toggles skip building and do not
        // duplicate the rows.
        mIsFirstShowGoodsDetail = false;
        // The tip row inside the detail container calls back here, which toggles back to the
        // overview.
        mLlGoodsDetailContainer.findViewById(R.id.rl_goods_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoodsDetail();
            }
        });
        ImageView ivPicture;
        TextView tvTitle;
        TextView tvSku;
        TextView tvSum;
        for (LogisticInfoBean.GoodsList goodsList : goodsList) {
            View view = View.inflate(getContext(), R.layout.item_logistic_goods, null);
            ivPicture = (ImageView) view.findViewById(R.id.iv_picture);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSku = (TextView) view.findViewById(R.id.tv_sku);
            tvSum = (TextView) view.findViewById(R.id.tv_sum);
            ImageLoader.getInstance().displayImage(goodsList.getPicPath(), R.drawable.list_loading_goods2, ivPicture);
            tvTitle.setText(goodsList.getTitle());
            tvSku.setText(goodsList.getProductSKU());
            tvSum.setText(new StringBuffer("x").append(goodsList.getNum()));
            mLlGoodsDetailContainer.addView(view);
        }
    }

    @Override
    public void showLoadingView() {
        this.startLoading();
    }

    @Override
    public void stopLoadingView() {
        this.stopLoading();
    }

    /**
     * The string argument is ignored; only the bean is shown.
     */
    @Override
    public void showContent(String s, LogisticInfoBean logisticInfo) {
        showContent(logisticInfo);
    }

    /**
     * The message is not displayed; the empty layout simply replaces the content.
     */
    @Override
    public void showErrorView(String s) {
        findViewById(R.id.fragment_logistic_detail_ll).setVisibility(View.GONE);
        findViewById(R.id.fragment_logistic_detail_empty_ll).setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment instance can get a new view after its old one is destroyed. Resetting these
        // fields stops stale container references or a cleared flag from carrying over to the new
        // views.
        mIsFirstShowGoodsDetail = true;
        mLlGoodsDetailContainer = null;
        mLlGoodsOverviewContainer = null;
        mPresenter = new LogisticDetailPresenterImpl(getActivity(), this);
        return super.onCreateView(inflater, container, R.layout.fragment_logistic_detail, true, false);
    }

    @Override
    public void initData() {
        super.initData();
        // Without a non-empty key_order_id extra, no request is made and no loading view is
        // started.
        String orderId = getActivity().getIntent().getStringExtra("key_order_id");
        if (!StringUtils.isEmpty(orderId)) {
            mPresenter.setOrderId(orderId);
            mPresenter.requestLogisticInfo(mLogisticId);
        }
    }

    @Override
    public void onRefresh() {

    }
}
