/*
 * "Everyone is buying" strip: a title over a horizontal scroll of product cards, hidden until data
 * arrives. Each setData call clears the cards and builds one per commodity. A card has a
 * Glide-loaded square picture, a name capped at two lines and a price, and clicking it opens that
 * product's detail page. A null or empty list leaves the section hidden.
 */
package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * “大家都在买”：横向滑动的商品列表，点击进入该商品详情；没有数据时隐藏
 */
public class ProPeopleBuyLayout extends LinearLayout {

    private LinearLayout itemContainer;

    public ProPeopleBuyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dpToPx(12);

        TextView title = createText(context, 15, R.color.dark_text_color);
        title.setText("大家都在买");
        title.getPaint().setFakeBoldText(true);
        title.setPadding(padding, padding, padding, padding);
        addView(title);

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(HORIZONTAL);
        // Left and bottom padding only. Each card adds its own 10 dp right margin, so the last
        // card also ends with that space.
        itemContainer.setPadding(padding, 0, 0, padding);
        scrollView.addView(itemContainer);
        addView(scrollView);
        // Starts hidden, so the strip never appears empty before setData runs.
        setVisibility(GONE);
    }

    private TextView createText(Context context, int sp, int colorRes) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return textView;
    }

    public void setData(List<CategoryCommoditiesResult.ListBean> commodities) {
        // Clearing first makes repeated calls replace the cards rather than append to them, and
        // the empty case also leaves no stale cards.
        itemContainer.removeAllViews();
        if (commodities == null || commodities.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Cards are 100 dp wide, and the picture is a 100 dp square.
        int itemWidth = dpToPx(100);
        for (final CategoryCommoditiesResult.ListBean commodity : commodities) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            LayoutParams itemParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
            itemParams.rightMargin = dpToPx(10);

            ImageView pic = new ImageView(getContext());
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The small default image shows while the picture loads.
            Glide.with(getContext()).load(commodity.getCommodityUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.img_default_commodity_small))
                    .into(pic);
            item.addView(pic, new LayoutParams(itemWidth, itemWidth));

            TextView name = createText(getContext(), 12, R.color.dark_text_color);
            name.setMaxLines(2);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setText(commodity.getCommodityName());
            item.addView(name);

            TextView price = createText(getContext(), 13, R.color.main_color);
            // The price is shown as returned, after the yuan sign, with no formatting.
            price.setText("¥" + commodity.getFinalPrice());
            item.addView(price);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.start(getContext(), commodity.getStoreCommodityId());
                }
            });
            itemContainer.addView(item, itemParams);
        }
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
