/*
 * Connects the sixteen views of a style-one coupon row to the holder's fields and releases them
 * again. bind is reached through ButterKnife.bind in the holder constructor. For each field it
 * looks up the id in the inflated row through the finder and casts the view to the field's type. A
 * layout that lacks an id, or holds a different widget type, therefore fails when the holder is
 * created, with a message naming the field. unbind sets the same fields back to null.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CouponSecondAdapter$CouponStyleOneViewHolder$$ViewBinder<T extends CouponSecondAdapter.CouponStyleOneViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.commodityPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'"), R.id.commodityPic, "field 'commodityPic'");
        target.sellOut = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'"), R.id.sellOut, "field 'sellOut'");
        target.commodityName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'"), R.id.commodityName, "field 'commodityName'");
        target.couponMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.couponMoney, "field 'couponMoney'"), R.id.couponMoney, "field 'couponMoney'");
        target.userCouponPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userCouponPrice, "field 'userCouponPrice'"), R.id.userCouponPrice, "field 'userCouponPrice'");
        target.userCouponPriceLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.userCouponPriceLayout, "field 'userCouponPriceLayout'"), R.id.userCouponPriceLayout, "field 'userCouponPriceLayout'");
        target.buyPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buyPrice, "field 'buyPrice'"), R.id.buyPrice, "field 'buyPrice'");
        target.saveMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.saveMoney, "field 'saveMoney'"), R.id.saveMoney, "field 'saveMoney'");
        target.bt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bt, "field 'bt'"), R.id.bt, "field 'bt'");
        // The field name and the layout id differ here: progressBar is read from
        // R.id.progress_bar, and the description string names the field, not the id.
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
        target.progressContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.progressContent, "field 'progressContent'"), R.id.progressContent, "field 'progressContent'");
        // progressGroup and priceGroup are ConstraintLayout Group helpers; the adapter toggles
        // their visibility to show or hide several views at once.
        target.progressGroup = (Group) finder.castView((View) finder.findRequiredView(source, R.id.progressGroup, "field 'progressGroup'"), R.id.progressGroup, "field 'progressGroup'");
        target.priceGroup = (Group) finder.castView((View) finder.findRequiredView(source, R.id.priceGroup, "field 'priceGroup'"), R.id.priceGroup, "field 'priceGroup'");
        target.parent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
        target.couponReceiveLayout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.couponReceiveLayout, "field 'couponReceiveLayout'"), R.id.couponReceiveLayout, "field 'couponReceiveLayout'");
        target.hasReceive = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hasReceive, "field 'hasReceive'"), R.id.hasReceive, "field 'hasReceive'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field means the holder no longer references the row's views; any
        // later access to them yields null.
        target.commodityPic = null;
        target.sellOut = null;
        target.commodityName = null;
        target.couponMoney = null;
        target.userCouponPrice = null;
        target.userCouponPriceLayout = null;
        target.buyPrice = null;
        target.saveMoney = null;
        target.bt = null;
        target.progressBar = null;
        target.progressContent = null;
        target.progressGroup = null;
        target.priceGroup = null;
        target.parent = null;
        target.couponReceiveLayout = null;
        target.hasReceive = null;
    }
}
