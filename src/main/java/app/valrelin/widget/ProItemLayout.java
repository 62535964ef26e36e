/*
 * Lays out one product row: a 60dp square image, a weighted middle column, and the commission text
 * at the right edge. The middle column holds the name, unit price × quantity and an optional
 * returned-count line. Two setData overloads adapt the commission-detail and sales-detail beans to
 * one private bind. bind replaces missing values with 0 and picks the commission label from the
 * type code. The image request is tied to the activity from setActivity if one was set before
 * binding, otherwise to the view's context.
 */
package app.valrelin.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CommissionDetailEntity;
import app.valrelin.entity.SaleDetailBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * 订单明细中的一行商品：图片、名称、单价×数量、佣金，有退货时显示退货数量
 */
public class ProItemLayout extends LinearLayout {

    private ImageView commodityPic;
    private TextView commodityName;
    private TextView priceText;
    private TextView commissionText;
    private TextView backNumText;
    /** 设置后图片加载跟随该页面的生命周期 */
    private Activity activity;

    public ProItemLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int dp10 = dpToPx(10);
        // Only top padding is used, so consecutive rows are separated by 10dp.
        setPadding(0, dp10, 0, 0);

        commodityPic = new ImageView(context);
        commodityPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(commodityPic, new LayoutParams(dpToPx(60), dpToPx(60)));

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(VERTICAL);
        // Width 0 with weight 1 gives the middle column whatever width the image and commission
        // leave. Long names therefore wrap to two lines instead of pushing the commission off the
        // row.
        LayoutParams infoParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        infoParams.leftMargin = dp10;
        addView(infoLayout, infoParams);

        commodityName = createText(context, 13, R.color.dark_text_color);
        commodityName.setMaxLines(2);
        commodityName.setEllipsize(TextUtils.TruncateAt.END);
        infoLayout.addView(commodityName);

        priceText = createText(context, 12, R.color.light_text_color);
        infoLayout.addView(priceText);

        backNumText = createText(context, 12, R.color.light_text_color);
        backNumText.setVisibility(GONE);
        infoLayout.addView(backNumText);

        commissionText = createText(context, 13, R.color.main_color);
        // END gravity right-aligns both lines of the two-line commission text.
        commissionText.setGravity(Gravity.END);
        LayoutParams commissionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        commissionParams.leftMargin = dp10;
        addView(commissionText, commissionParams);
    }

    private TextView createText(Context context, int sp, int colorRes) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return textView;
    }

    /**
     * This must be called before setData to matter, because bind reads it only when it starts the
     * image load.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 佣金明细中的商品
     */
    public void setData(CommissionDetailEntity.DataListBean data) {
        bind(data.getCommodityPic(), data.getCommodityName(), data.getPrice(), data.getNum(), data.getBackNum(),
                data.getCommissionType(), data.getCommissionMoney());
    }

    /**
     * 销售明细中的商品
     */
    public void setData(SaleDetailBean.OrderListBean.DetailListBean data) {
        // The sales bean's quantity goes through String.valueOf to fit bind's text parameter.
        bind(data.getCommodityPic(), data.getCommodityName(), data.getPrice(), String.valueOf(data.getNum()),
                data.getBackNum(), data.getCommissionType(), data.getCommissionMoney());
    }

    /**
     * @param commissionType 1普通佣金 2服务提成 3退货回退
     */
    private void bind(String pic, String name, String price, String num, int backNum, int commissionType, String commission) {
        // Binding Glide to an Activity ties the request to that page's lifecycle.
        RequestManager requestManager = activity != null ? Glide.with(activity) : Glide.with(getContext());
        requestManager.load(pic)
                .apply(new RequestOptions().placeholder(R.drawable.img_default_commodity_small))
                .into(commodityPic);
        commodityName.setText(name);
        // A null price or quantity shows as 0, e.g. price "19.9" with num "2" gives "¥19.9  x2",
        // and a null price gives "¥0  x2".
        priceText.setText("¥" + (price == null ? "0" : price) + "  x" + (num == null ? "0" : num));
        // Visibility is set in both branches because the same view may be bound more than once; a
        // count of zero or below hides the line.
        if (backNum > 0) {
            backNumText.setText("已退货" + backNum + "件");
            backNumText.setVisibility(VISIBLE);
        } else {
            backNumText.setVisibility(GONE);
        }
        // A null or empty commission is shown as 0.
        String money = TextUtils.isEmpty(commission) ? "0" : commission;
        // Type 3 adds a minus sign. Every code other than 2 or 3, including 1 and unknown values,
        // gets the plain commission label, with the label on the first line and the amount on the
        // second.
        if (commissionType == 3) {
            commissionText.setText("退货回退\n-¥" + money);
        } else if (commissionType == 2) {
            commissionText.setText("服务提成\n¥" + money);
        } else {
            commissionText.setText("佣金\n¥" + money);
        }
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
