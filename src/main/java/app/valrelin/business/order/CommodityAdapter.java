/*
 * Binds one commodity of an order into a row of a nested list, picking one of two layouts by the
 * item type stored on each commodity. The constructor registers TYPE_SHOP with the full shop row
 * and TYPE_PIC with a picture-only row, and convert fills whichever layout the holder was built
 * from. The shop row shows image, name, price, a fixed count and an optional spec description that
 * the whole adapter shares. The picture row shows only the image and a gift marker.
 */
package app.valrelin.business.order;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.OrderBeanRequest;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class CommodityAdapter extends BaseMultiItemQuickAdapter<OrderBeanRequest.CommodityInfo, BaseViewHolder> {

    public static int TYPE_SHOP = 1,TYPE_PIC = 2;

    /**
     * Text shown under the name in every shop row of this adapter; when it is null or empty, that
     * view is hidden instead.
     */
    private String description;

    public CommodityAdapter(List<OrderBeanRequest.CommodityInfo> data,String description) {
        super(data);
        this.description = description;
        addItemType(TYPE_SHOP, R.layout.item_confirm_order_activity_shop);
        addItemType(TYPE_PIC, R.layout.item_confirm_order_activity_item_shop_pic);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, OrderBeanRequest.CommodityInfo dataBean) {
        ImageView bitmapShop = null;
        TextView tv_shop_name = null;
        TextView tv_shop_price = null;
        TextView tv_shop_num = null;
        ImageView bitmapPic = null;
        switch (helper.getItemViewType()) {
            // The case labels match TYPE_SHOP (1) and TYPE_PIC (2); a commodity whose item type is
            // neither value gets no binding at all.
            case 1://shop
                bitmapShop = helper.getView(R.id.iv_item_confirm_order_activity_shop_icon);
                ImageView iv_arrow_right = helper.getView(R.id.iv_arrow_right);
                tv_shop_name = helper.getView(R.id.iv_item_confirm_order_activity_shop_name);
                // This local view hides the field of the same name, so the text itself has to be
                // read through this.description below.
                TextView description = helper.getView(R.id.commodityDescription);
                tv_shop_price = helper.getView(R.id.ptv_item_confirm_order_activity_shop_price);
                tv_shop_num = helper.getView(R.id.ptv_item_confirm_order_activity_shop_num);

                tv_shop_price.setText(StringUtils.isEmpty(dataBean.getPrice()) ? "" : dataBean.getPrice());
                if(StringUtils.isEmpty(this.description)){
                    description.setVisibility(View.GONE);
                }else{
                    description.setVisibility(View.VISIBLE);
                    description.setText(this.description);
                }

                iv_arrow_right.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayRoundImage(dataBean.getPicUrl(), bitmapShop, (int) mContext.getResources().getDimension(R.dimen.dp_6));
                tv_shop_name.setText(dataBean.getName());
                // The count shown is fixed at one, whatever count the commodity itself carries.
                tv_shop_num.setText("共1件");

                break;
            case 2://pic
                bitmapPic = helper.getView(R.id.iv_item_confirm_order_activity_item_icon);
                ImageView gift = helper.getView(R.id.gift);
                // The visibility is set both ways so that a recycled row that last showed a gift
                // does not keep the marker.
                gift.setVisibility(dataBean.isGift() ? View.VISIBLE : View.GONE);
                ImageLoader.getInstance().displayRoundImage(dataBean.getPicUrl(), bitmapPic, (int) mContext.getResources().getDimension(R.dimen.dp_6));

                break;
        }
    }
}
