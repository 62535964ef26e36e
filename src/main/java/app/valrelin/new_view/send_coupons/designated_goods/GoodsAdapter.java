/*
 * Binds coupon-eligible goods to item_im_goodsmsg rows. Each row shows a picture loaded with
 * Glide, the name, and the price prefixed with a yuan sign, and a tap opens the product detail
 * page for its store commodity id.
 */
package app.valrelin.new_view.send_coupons.designated_goods;

import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

/**
 * 指定商品两列列表，点击进入商品详情
 */
public class GoodsAdapter extends BaseQuickAdapter<CategoryCommoditiesResult.ListBean, BaseViewHolder> {

    public GoodsAdapter(List<CategoryCommoditiesResult.ListBean> data) {
        super(R.layout.item_im_goodsmsg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryCommoditiesResult.ListBean item) {
        // Null URL, name and price become empty strings, so a missing price shows as just the
        // currency sign.
        Glide.with(helper.itemView.getContext()).load(StringUtils.nullToEmpty(item.getCommodityUrl()))
                .into((ImageView) helper.getView(R.id.iv_goodsImg));
        helper.setText(R.id.tv_goodsName, StringUtils.nullToEmpty(item.getCommodityName()));
        helper.setText(R.id.tv_goodsPrice, "¥" + StringUtils.nullToEmpty(item.getFinalPrice()));
        // The listener is set again on every bind because rows are recycled; the captured final
        // item ties the click to the goods currently bound to the row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.start(v.getContext(), item.getStoreCommodityId());
            }
        });
    }
}
