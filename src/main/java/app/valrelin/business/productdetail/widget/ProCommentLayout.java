/*
 * Review section built in code: a header with the title, good-review rate and a view-all link,
 * then an empty-state label and a list of reviews. setPublishNumber fills the header and
 * setPublishList fills the list; they update independently. The link does nothing until
 * setCommodityId supplies an id, and then it opens the review center activity.
 */
package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.productdetail.AllPublishAssessmentCenterActivity;
import app.valrelin.business.productdetail.adapter.AssessmentAdapter;
import app.valrelin.model.javabean.AllPublishNumberResult;
import app.valrelin.model.javabean.AllPublishResult;

/**
 * 商品详情页的评价区：评价数和好评率、前几条评价，“查看全部”进入评价中心
 */
public class ProCommentLayout extends LinearLayout {

    private TextView titleText;
    private TextView goodRateText;
    private TextView emptyText;
    private AssessmentAdapter adapter;
    private String commodityId;

    public ProCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp in pixels, reused as padding and as the rate's left margin.
        int padding = dpToPx(12);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);

        titleText = createText(context, 15, R.color.dark_text_color);
        titleText.setText("商品评价");
        titleText.getPaint().setFakeBoldText(true);
        header.addView(titleText);

        goodRateText = createText(context, 12, R.color.light_text_color);
        // Zero width with weight 1 lets the rate fill the space between title and link, which
        // pushes the link to the right edge.
        LayoutParams rateParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rateParams.leftMargin = padding;
        header.addView(goodRateText, rateParams);

        TextView allText = createText(context, 13, R.color.main_color);
        allText.setText("查看全部 >");
        allText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAllPublish();
            }
        });
        header.addView(allText);
        addView(header);

        emptyText = createText(context, 13, R.color.light_text_color);
        emptyText.setText("暂无评价");
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setPadding(padding, padding, padding, padding);
        addView(emptyText);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so drags over the list move the enclosing scrolling parent
        // instead of being treated as nested scrolling by the list.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AssessmentAdapter(null);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createText(Context context, int sp, int colorRes) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return textView;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    /**
     * 评价数和好评率，如12条中9条好评显示“商品评价(12)”和“好评率75%”
     */
    public void setPublishNumber(AllPublishNumberResult result) {
        if (result == null) {
            return;
        }
        titleText.setText("商品评价(" + result.getAllCount() + ")");
        if (result.getAllCount() > 0) {
            // Multiplying before dividing keeps integer math from truncating to 0: 9 good of 12
            // gives 900 / 12 = 75. A zero total skips the division and clears the rate.
            goodRateText.setText("好评率" + result.getGoodCount() * 100 / result.getAllCount() + "%");
        } else {
            goodRateText.setText("");
        }
    }

    public void setPublishList(AllPublishResult result) {
        boolean empty = result == null || result.getList() == null || result.getList().isEmpty();
        emptyText.setVisibility(empty ? VISIBLE : GONE);
        // A null or empty result shows the placeholder and clears the adapter by passing null.
        adapter.setNewData(empty ? null : result.getList());
    }

    private void openAllPublish() {
        if (TextUtils.isEmpty(commodityId)) {
            return;
        }
        Intent intent = new Intent(getContext(), AllPublishAssessmentCenterActivity.class);
        // The id is sent as an int, so a non-numeric id throws NumberFormatException here; an
        // empty or null id already returned above.
        intent.putExtra("COMMODITYID", Integer.parseInt(commodityId));
        getContext().startActivity(intent);
    }

    /**
     * Converts dp to pixels by display density, truncated; 12 dp at density 3 gives 36.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
