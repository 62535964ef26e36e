/*
 * Product info block built in code: a top row with the price tags and a QR-code icon, then the
 * name, sold count and selling point stacked below. Three click targets (the QR icon, the name and
 * the selling point) forward to one optional listener, which is checked for null at click time.
 * setData passes the context, the commodity and the views it fills into the CommodityViewHelper
 * chain. That chain also receives the page's commission views and the picture's subscript view;
 * the price tags and selling point are bound afterwards.
 */
package app.valrelin.business.productdetail.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.SubscriptView;

/**
 * 商品详情页的商品信息：价格、名称、已售数、卖点，右侧为商品二维码入口
 */
public class ProInfoLayout extends LinearLayout {

    private PriceTagsView priceView;
    private TextView nameText;
    private TextView soldText;
    private TextView salePointText;
    /**
     * May be null. Every click handler checks it, so clicks before a listener is set do nothing.
     */
    private OnProInfoClickListener onProInfoClickListener;

    public interface OnProInfoClickListener {
        void onInfoClick();

        void onExtraClick();

        void onQrCodeClick();
    }

    public ProInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dpToPx(12);
        // The same 12 dp padding on all four sides.
        setPadding(padding, padding, padding, padding);

        LinearLayout topRow = new LinearLayout(context);
        topRow.setOrientation(HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);
        priceView = new PriceTagsView(context);
        // Zero width with weight 1 gives the price all the width left after the fixed 32 dp icon.
        topRow.addView(priceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView qrCode = new ImageView(context);
        qrCode.setImageResource(R.mipmap.ic_share_scan);
        qrCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProInfoClickListener != null) {
                    onProInfoClickListener.onQrCodeClick();
                }
            }
        });
        topRow.addView(qrCode, new LayoutParams(dpToPx(32), dpToPx(32)));
        addView(topRow);

        nameText = createText(context, 16, R.color.dark_text_color);
        nameText.getPaint().setFakeBoldText(true);
        nameText.setPadding(0, dpToPx(8), 0, 0);
        nameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProInfoClickListener != null) {
                    onProInfoClickListener.onInfoClick();
                }
            }
        });
        addView(nameText);

        soldText = createText(context, 12, R.color.light_text_color);
        soldText.setPadding(0, dpToPx(6), 0, 0);
        addView(soldText);

        salePointText = createText(context, 13, R.color.light_text_color);
        salePointText.setPadding(0, dpToPx(6), 0, 0);
        salePointText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProInfoClickListener != null) {
                    onProInfoClickListener.onExtraClick();
                }
            }
        });
        addView(salePointText);
    }

    private TextView createText(Context context, int sp, int colorRes) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return textView;
    }

    public void setOnProInfoClickListener(OnProInfoClickListener onProInfoClickListener) {
        this.onProInfoClickListener = onProInfoClickListener;
    }

    /**
     * @param earnLayout       页面上“赚”佣金的区域，没有佣金时隐藏
     * @param earnMoney        佣金金额
     * @param commodityPicSub  主图上的角标
     */
    public void setData(CategoryCommoditiesResult.ListBean commodity, Activity activity, LinearLayout earnLayout,
                        TextView earnMoney, SubscriptView commodityPicSub) {
        // The context and commodity enter the chain first, then the views to fill. earnLayout and
        // earnMoney go to the helper so it can show or hide the commission area.
        CommodityViewHelper helper = CommodityViewHelper.getInstance()
                .setContext(activity)
                .bindCommodity(commodity)
                .setCommodityName(nameText)
                .setSoldNumText(soldText, "已售")
                .setCommissionVisibility(earnLayout, earnMoney)
                .applySubscriptTags(commodityPicSub);
        helper.bindPriceTags(priceView, true, 0);
        // A null or empty selling point removes the row with GONE so it takes no space. Otherwise
        // the row is made visible again, since an earlier call may have hidden it.
        if (TextUtils.isEmpty(commodity.getSalePoint())) {
            salePointText.setVisibility(GONE);
        } else {
            salePointText.setVisibility(VISIBLE);
            salePointText.setText(commodity.getSalePoint());
        }
    }

    /**
     * Converts dp to pixels by display density, truncated.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
