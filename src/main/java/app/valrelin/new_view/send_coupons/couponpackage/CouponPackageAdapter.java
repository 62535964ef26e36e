/*
 * Binds each coupon package entity to one item_coupon_package row, turning every null field into
 * an empty string so that no row shows "null".
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.entity.CouponPackageEntity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

/**
 * 券套餐列表的条目
 */
public class CouponPackageAdapter extends BaseQuickAdapter<CouponPackageEntity, BaseViewHolder> {

    public CouponPackageAdapter(List<CouponPackageEntity> data) {
        super(R.layout.item_coupon_package, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponPackageEntity item) {
        // The cover URL is loaded into iv_cover with Glide, using the item view's own context; a
        // missing URL is passed on as an empty string.
        Glide.with(helper.itemView.getContext()).load(StringUtils.nullToEmpty(item.getCouponPackageCover()))
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getCouponPackageSimpleName()));
        // The currency sign is added in front of the raw price string, so a missing price shows
        // the sign alone.
        helper.setText(R.id.tv_price, "¥" + StringUtils.nullToEmpty(item.getCouponPackageFinalPrice()));
        helper.setText(R.id.tv_commission, "赚¥" + StringUtils.nullToEmpty(item.getShopperCommission()));
        // The buy window reads start, " 至 ", end; for example, when both times are null the row
        // shows just " 至 ".
        helper.setText(R.id.tv_time, StringUtils.nullToEmpty(item.getCouponPackageBuyStartTime()) + " 至 "
                + StringUtils.nullToEmpty(item.getCouponPackageBuyEndTime()));
    }
}
