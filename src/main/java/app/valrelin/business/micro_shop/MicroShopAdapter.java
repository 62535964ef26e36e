/*
 * Binds each commodity row: name, rounded image, final price, commission and, when the list and
 * final prices differ, a struck-through original price with a computed discount label. convert
 * fills one row per item. It calls calculateDiscount only when both price strings are present and
 * unequal, and a parse failure there hides just the discount label.
 */
package app.valrelin.business.micro_shop;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.util.GlideUtils;
import app.valrelin.util.SpannableUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class MicroShopAdapter extends BaseMultiItemQuickAdapter<CategoryCommoditiesResult.ListBean,BaseViewHolder> {
    private Context context;
    /**
     * Size pairs handed to SpannableUtils for the price and commission strings, fixed once in the
     * constructor.
     */
    private int[] priceTextSizes ;
    private int[] profitTextSizes ;

    public MicroShopAdapter(Context context, List<CategoryCommoditiesResult.ListBean> list) {
        super(list);
        this.context = context;
        priceTextSizes = new int[]{21, 15};
        profitTextSizes = new int[]{18, 15};
        // Registers the single row layout under item type 0, so every item must report type 0 for
        // the multi-item lookup to find a layout.
        addItemType(0, R.layout.item_microshop);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryCommoditiesResult.ListBean listBean) {
        // Clicks on the material and share buttons go to the adapter's child-click listener, not
        // the row click.
        helper.addOnClickListener(R.id.ib_material).addOnClickListener(R.id.ib_share).setText(R.id.tv_goodsName, listBean.getCommodityName());
        ImageView imageView = helper.getView(R.id.iv_goodsImg);
        GlideUtils.loadImageWithTransform(context, listBean.getCommodityUrl(), imageView, (int) context.getResources().getDimension(R.dimen.dp_5));

        TextView profitPrice = helper.getView(R.id.tv_profit);
        TextView price = helper.getView(R.id.tv_price);
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        TextView tvOriginPrice = helper.getView(R.id.tv_originalprice);
        // OR-ing adds the strike-through without clearing other paint flags, and recycled holders
        // keep it.
        tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The comparison is on raw strings, so "100" and "100.00" count as different and show a
        // "10.0" discount.
        if (!TextUtils.isEmpty(listBean.getSourcePrice()) && !TextUtils.isEmpty(listBean.getFinalPrice())
                && !listBean.getSourcePrice().equals(listBean.getFinalPrice())) {
            tvDiscount.setVisibility(View.VISIBLE);
            tvOriginPrice.setVisibility(View.VISIBLE);
            tvOriginPrice.setText("¥" + listBean.getSourcePrice());
            try {
                tvDiscount.setText(calculateDiscount(listBean.getSourcePrice(), listBean.getFinalPrice()) + "折");
            } catch (NumberFormatException e) {
                tvDiscount.setVisibility(View.GONE);
            }

        } else {
            tvDiscount.setVisibility(View.GONE);
            tvOriginPrice.setVisibility(View.GONE);
        }
        price.setText(SpannableUtils.applySizeSpans(priceTextSizes,  "¥" + listBean.getFinalPrice(), 3));
        profitPrice.setText(SpannableUtils.applySizeSpans(profitTextSizes,  "赚:¥" + listBean.getMembersCommission(), 3));

    }

    /**
     * Returns the final price as tenths of the source price, rounded half-up to one place. For
     * example, source "199" and final "99" give 4.97…, which becomes "5.0".
     */
    private String calculateDiscount(String sourcePriceStr, String finalPriceStr) {
        Float sourcePrice = Float.valueOf(sourcePriceStr);
        Float finalPrice = Float.valueOf(finalPriceStr);
        BigDecimal discount = new BigDecimal((finalPrice * 10.0f / sourcePrice));
        BigDecimal roundedDiscount = discount.setScale(1, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(roundedDiscount.floatValue());
    }
}
