/*
 * Lists the coupons inside one coupon package, one item_coupon_package_coupon row each, and lets
 * the screen replace the whole shown list through updateData.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import android.content.Context;

import app.valrelin.R;
import app.valrelin.entity.CouponPackageDetailsEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 券套餐详情里包含的优惠券
 */
public class CouponPackageAdapter2 extends BaseQuickAdapter<CouponPackageDetailsEntity.CouponListBean, BaseViewHolder> {

    public CouponPackageAdapter2(Context context, List<CouponPackageDetailsEntity.CouponListBean> data) {
        super(R.layout.item_coupon_package_coupon, data);
        // The given context is kept in the inherited mContext field.
        this.mContext = context;
    }

    /**
     * 展开或收起时替换显示的优惠券
     */
    public void updateData(List<CouponPackageDetailsEntity.CouponListBean> coupons) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // change the rows; a null list is passed on as null.
        setNewData(coupons == null ? null : new ArrayList<>(coupons));
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponPackageDetailsEntity.CouponListBean item) {
        helper.setText(R.id.tv_coupon_money, "¥" + StringUtils.nullToEmpty(item.getDiscountMoney()));
        // The name and the count join with " x"; for example, name "A" and num "2" give "A x2".
        helper.setText(R.id.tv_coupon_name, StringUtils.nullToEmpty(item.getCouponName()) + " x" + StringUtils.nullToEmpty(item.getNum()));
        // An empty required amount shows "无门槛"; otherwise, for example, "100" gives "满100可用".
        helper.setText(R.id.tv_coupon_condition, StringUtils.isEmpty(item.getRequiredMoney()) ? "无门槛"
                : "满" + item.getRequiredMoney() + "可用");
    }
}
