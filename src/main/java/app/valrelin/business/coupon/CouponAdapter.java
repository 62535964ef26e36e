/*
 * Binds coupon rows for a list with one registered layout, chosen by the constructor, while the
 * branch that fills a row is chosen separately by setViewType. For types 0 to 2, each bind looks
 * up the row's views by id, resets the details toggles to collapsed, and fills coupon number,
 * scope, dates and amounts from the item, with amounts passed through formatMoney. Clicks on a
 * toggle are handled by bindToggle or bindVoucherToggle, which keep each toggle's expanded state
 * in its view tag. setContext must be called before rows are bound, and setExpandable(true) before
 * anything is filled in.
 */
package app.valrelin.business.coupon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CouponResult;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.sylarix.androidframe.common.text.StringUtils;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券列表适配器
 **/
public class CouponAdapter extends BaseMultiItemQuickAdapter<CouponResult.ListBean, BaseViewHolder> {
    /**
     * Must be set through setContext before any row is bound, because loadIcon and every color
     * lookup below read it.
     */
    private Context context;
    /**
     * Stays false until setExpandable(true) is called. While it is false, binding returns at once
     * and leaves each row exactly as inflated.
     */
    private boolean expandable;
    private HashMap<String, Object> extra;
    /**
     * Selects the branch in the binding switch. Only setViewType assigns this field, so it stays 0
     * until that is called, whatever value the constructor received.
     */
    private int viewType;

    /**
     * The layout given here is registered for item type 0 only, so items must report type 0
     * through getItemType to use it; no other type is registered in this class.
     */
    public CouponAdapter(int viewType, List<CouponResult.ListBean> data) {
        // Hands the list to the base adapter as its data; convert then receives its elements one
        // row at a time.
        super(data);
        expandable = false;
        // The constructor's viewType argument goes only to this call; the field of the same name
        // is not touched.
        addItemType(0, viewType);
    }

    /**
     * The adapter holds this reference for as long as it lives, so whatever Context is passed
     * stays reachable through it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setExpandable(boolean expandable) {
        // Only stores the flag and triggers no refresh, so rows already on screen keep their
        // current binding until the adapter binds them again.
        this.expandable = expandable;
    }

    /**
     * This must agree with the layout passed to the constructor, because each branch looks up ids
     * from its own layout. BaseViewHolder.getView returns null for an id the row lacks, and the
     * next call on that view throws.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Binds one row. On every bind, each toggle's tag is reset to false and its content hidden, so
     * a row reused for another item starts collapsed instead of keeping the old item's state. The
     * click handlers cast that tag to boolean, so a toggle whose tag was never set would throw
     * when unboxing null.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CouponResult.ListBean item) {
        // When false, a recycled row keeps whatever text, colors and listeners an earlier bind
        // gave it, since nothing is reset before this return.
        if (expandable == false) {
            return;
        }
        // Only types 0 to 3 are handled; any other value leaves the row unbound.
        switch (viewType) {
            case 0: //优惠券
                // The hint and the data container are looked up before the null check because both
                // branches switch their visibility, showing one and setting the other to GONE.
                TextView tv_item_fragment_my_coupon_hint = helper.getView(R.id.tv_item_fragment_my_coupon_hint);
                // textView is the remark mark, id tv_new_mark. It is looked up before the null
                // check, though only the non-null branch uses it.
                TextView textView = helper.getView(R.id.tv_new_mark);
                LinearLayout ll_item_fragment_my_coupon_data = helper.getView(R.id.ll_item_fragment_my_coupon_data);
                // A null item in type 0 shows the hint text in place of the coupon data.
                if (item == null) {
                    tv_item_fragment_my_coupon_hint.setVisibility(View.VISIBLE);
                    ll_item_fragment_my_coupon_data.setVisibility(View.GONE);
                } else {
                    ll_item_fragment_my_coupon_data.setVisibility(View.VISIBLE);
                    tv_item_fragment_my_coupon_hint.setVisibility(View.GONE);
                    TextView tv_item_fragment_my_coupon_details = helper.getView(R.id.tv_item_fragment_my_coupon_details);
                    final RelativeLayout ll_item_fragment_my_coupon_details_content = helper.getView(R.id.ll_item_fragment_my_coupon_details_content);
                    tv_item_fragment_my_coupon_details.setTag(false);
                    tv_item_fragment_my_coupon_details.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down), null);
                    ll_item_fragment_my_coupon_details_content.setVisibility(View.GONE);
                    bindToggle(tv_item_fragment_my_coupon_details, ll_item_fragment_my_coupon_details_content);

                    // These views are filled only when the item is non-null; with a null item they
                    // keep their earlier text, because the null branch does not clear them.
                    final TextView tv_item_fragment_my_coupon_number = helper.getView(R.id.tv_item_fragment_my_coupon_number);
                    final TextView tv_item_fragment_my_coupon_scope = helper.getView(R.id.tv_item_fragment_my_coupon_scope);//使用范围
                    final TextView tv_item_fragment_my_coupon_remark = helper.getView(R.id.tv_item_fragment_my_coupon_remark);//备注
                    final TextView tv_item_fragment_my_coupon_date = helper.getView(R.id.tv_item_fragment_my_coupon_date);
                    final TextView tv_item_fragment_my_coupon_name = helper.getView(R.id.tv_item_fragment_my_coupon_name);
                    final TextView tv_item_fragment_my_coupon_requiredMoney = helper.getView(R.id.tv_item_fragment_my_coupon_requiredMoney);
                    final TextView tv_item_fragment_my_coupon_discountMoney = helper.getView(R.id.tv_item_fragment_my_coupon_discountMoney);

                    // If the getter returns null, string concatenation shows it as the word null,
                    // giving 券号：null.
                    tv_item_fragment_my_coupon_number.setText("券号：" + item.getCouponDetailNo());
                    // This type labels the scope with the coupon number, while type 1 builds its
                    // scope text from the commodity scope name.
                    tv_item_fragment_my_coupon_scope.setText("适用范围：" + item.getCouponNo());
                    // INVISIBLE rather than GONE keeps the mark's space, so the rest of the row
                    // does not shift when a coupon has no remark.
                    if(!StringUtils.isEmpty(item.getRemark()))
                    {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(item.getRemark());
                    }else{
                        textView.setVisibility(View.INVISIBLE);
                    }
                    // Start and end are joined as given with a hyphen; no date parsing or
                    // formatting is done here.
                    tv_item_fragment_my_coupon_date.setText(item.getStartTime() + "-" + item.getEndTime());
                    tv_item_fragment_my_coupon_name.setText("购买" + item.getCommodityScopeName() + "可用");
                    // For a required money of "100.00" and a discount money of "20.50", this reads
                    // 满100减20.5.
                    tv_item_fragment_my_coupon_requiredMoney.setText("满" + formatMoney(item.getRequiredMoney()) + "减" + formatMoney(item.getDiscountMoney()));
                    // The large amount view shows only the discount, through the same formatMoney
                    // rounding as the line above, so 20.50 shows as 20.5.
                    tv_item_fragment_my_coupon_discountMoney.setText(formatMoney(item.getDiscountMoney()));

                    // The white, gift and default details sections each get the same
                    // collapse-and-bind treatment with their own toggle and content view, so
                    // opening one leaves the others unchanged.
                    TextView tv_item_fragment_my_coupon_details_white = helper.getView(R.id.tv_item_fragment_my_coupon_details_white);
                    RelativeLayout ll_item_fragment_my_coupon_details_content_white = helper.getView(R.id.ll_item_fragment_my_coupon_details_content_white);
                    TextView tv_item_fragment_my_coupon_details_gift = helper.getView(R.id.tv_item_fragment_my_coupon_details_gift);
                    RelativeLayout ll_item_fragment_my_coupon_details_content_gift = helper.getView(R.id.ll_item_fragment_my_coupon_details_content_gift);
                    TextView tv_item_fragment_my_coupon_details_default = helper.getView(R.id.tv_item_fragment_my_coupon_details_default);
                    RelativeLayout ll_item_fragment_my_coupon_details_content_default = helper.getView(R.id.ll_item_fragment_my_coupon_details_content_default);

                    tv_item_fragment_my_coupon_details_white.setTag(false);
                    tv_item_fragment_my_coupon_details_white.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down), null);
                    ll_item_fragment_my_coupon_details_content_white.setVisibility(View.GONE);
                    bindToggle(tv_item_fragment_my_coupon_details_white, ll_item_fragment_my_coupon_details_content_white);

                    tv_item_fragment_my_coupon_details_gift.setTag(false);
                    tv_item_fragment_my_coupon_details_gift.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down), null);
                    // For the gift section the listener is attached before the content is hidden.
                    // The order does not matter, because the listener runs only on a later click.
                    bindToggle(tv_item_fragment_my_coupon_details_gift, ll_item_fragment_my_coupon_details_content_gift);
                    ll_item_fragment_my_coupon_details_content_gift.setVisibility(View.GONE);

                    tv_item_fragment_my_coupon_details_default.setTag(false);
                    tv_item_fragment_my_coupon_details_default.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down), null);
                    ll_item_fragment_my_coupon_details_content_default.setVisibility(View.GONE);
                    bindToggle(tv_item_fragment_my_coupon_details_default, ll_item_fragment_my_coupon_details_content_default);
                }
                break;
            case 1:
                TextView tv_item_fragment_my_coupon_details_voucher = helper.getView(R.id.tv_item_fragment_my_coupon_details_voucher);
                // Same id that type 0 reads as textView; here the style branch below also sets its
                // color.
                TextView tv_new_mark = helper.getView(R.id.tv_new_mark);
                final RelativeLayout ll_item_fragment_my_coupon_details_content_voucher = helper.getView(R.id.ll_item_fragment_my_coupon_details_content_voucher);
                tv_item_fragment_my_coupon_details_voucher.setTag(false);
                tv_item_fragment_my_coupon_details_voucher.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down_1), null);
                ll_item_fragment_my_coupon_details_content_voucher.setVisibility(View.GONE);
                bindToggle(tv_item_fragment_my_coupon_details_voucher, ll_item_fragment_my_coupon_details_content_voucher);

                TextView tv_item_fragment_my_coupon_details_white_voucher = helper.getView(R.id.tv_item_fragment_my_coupon_details_white_voucher);
                RelativeLayout ll_item_fragment_my_coupon_details_content_white_voucher = helper.getView(R.id.ll_item_fragment_my_coupon_details_content_white_voucher);

                tv_item_fragment_my_coupon_details_white_voucher.setTag(false);
                tv_item_fragment_my_coupon_details_white_voucher.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down_1), null);
                ll_item_fragment_my_coupon_details_content_white_voucher.setVisibility(View.GONE);
                bindToggle(tv_item_fragment_my_coupon_details_white_voucher, ll_item_fragment_my_coupon_details_content_white_voucher);


                // These default voucher views are the same ones case 2 reads; here their styling
                // depends on vipScopeType, which case 2 never checks.
                TextView tv_item_fragment_my_coupon_details_default_voucher = helper.getView(R.id.tv_item_fragment_my_coupon_details_default_voucher);
                RelativeLayout ll_item_fragment_my_coupon_details_default_voucher = helper.getView(R.id.ll_item_fragment_my_coupon_details_default_voucher);

                // The tag is set before either branch below attaches a listener. Which listener
                // and which icon pair this toggle gets depends on vipScopeType.
                tv_item_fragment_my_coupon_details_default_voucher.setTag(false);
                // Hidden here for both styles, so the default voucher details always start closed
                // even though the listener is attached only inside the style branch.
                ll_item_fragment_my_coupon_details_default_voucher.setVisibility(View.GONE);

                // These views are looked up before the style branch so that both branches and the
                // shared text code after it can use them.
                final TextView tv_item_fragment_my_coupon_normal_number = helper.getView(R.id.tv_item_fragment_my_coupon_normal_number);
                final TextView tv_item_fragment_my_coupon_normal_requiredMoney = helper.getView(R.id.tv_item_fragment_my_coupon_normal_requiredMoney);
                final TextView tv_item_fragment_my_coupon_normal_name = helper.getView(R.id.tv_item_fragment_my_coupon_normal_name);
                final TextView tv_item_fragment_my_coupon_normal_date = helper.getView(R.id.tv_item_fragment_my_coupon_normal_date);
                final TextView tv_item_fragment_my_coupon_number_default = helper.getView(R.id.tv_item_fragment_my_coupon_number_default);
                final TextView tv_item_fragment_my_coupon_scope_remark = helper.getView(R.id.tv_item_fragment_my_coupon_scope_remark);
                final TextView tv_item_fragment_my_coupon_scope_default = helper.getView(R.id.tv_item_fragment_my_coupon_scope_default);
                final TextView tv_money = helper.getView(R.id.tv_money);
                // The use button is only styled in this adapter; no click listener or text is set
                // on it here.
                final Button btn_item_fragment_my_coupon_normal_use = helper.getView(R.id.btn_item_fragment_my_coupon_normal_use);
                final TextView tv_label = helper.getView(R.id.tvLabel);
                // An empty label removes the label view from the layout with GONE, while an empty
                // remark below only becomes INVISIBLE and keeps its space.
                if (StringUtils.isEmpty(item.getLabel()))
                {
                    tv_label.setVisibility(View.GONE);
                }else
                {
                    tv_label.setVisibility(View.VISIBLE);
                    // The label is set back to VISIBLE in this branch, since a recycled row may
                    // have had it GONE.
                    tv_label.setText(item.getLabel());
                }

                // The left and right backgrounds and the divider line are swapped for each style
                // below.
                final LinearLayout ll_left_normal = helper.getView(R.id.ll_left_normal);
                final LinearLayout ll_bg_coupon_normal_right = helper.getView(R.id.ll_bg_coupon_normal_right);
                final View line = helper.getView(R.id.line);
                // vipScopeType 2 takes the white style; any other value takes the normal one. Both
                // branches set the same text colors, so a reused row never keeps colors from the
                // other style.
                if (item.getVipScopeType() == 2) {
                    ll_left_normal.setBackgroundResource(R.drawable.me_bg_coupon_white_left);
                    ll_bg_coupon_normal_right.setBackgroundResource(R.drawable.me_bg_coupon_white_right);
                    // Colors are resolved through context on every bind, so a null context throws
                    // here before any text is set.
                    tv_item_fragment_my_coupon_number_default.setTextColor(context.getResources().getColor(R.color.tv_color_333));
                    // In the white style the date, amounts, names and remark mark turn white,
                    // while the number and default scope lines stay tv_color_333.
                    tv_item_fragment_my_coupon_normal_date.setTextColor(context.getResources().getColor(R.color.white));
                    tv_item_fragment_my_coupon_scope_default.setTextColor(context.getResources().getColor(R.color.tv_color_333));
                    tv_item_fragment_my_coupon_normal_requiredMoney.setTextColor(context.getResources().getColor(R.color.white));
                    tv_item_fragment_my_coupon_normal_number.setTextColor(context.getResources().getColor(R.color.white));
                    tv_new_mark.setTextColor(context.getResources().getColor(R.color.white));
                    tv_item_fragment_my_coupon_scope_remark.setTextColor(context.getResources().getColor(R.color.white));
                    tv_item_fragment_my_coupon_normal_name.setTextColor(context.getResources().getColor(R.color.white));

                    tv_money.setTextColor(context.getResources().getColor(R.color.white));
                    btn_item_fragment_my_coupon_normal_use.setBackgroundResource(R.drawable.bg_rd_33_33_22p);
                    btn_item_fragment_my_coupon_normal_use.setTextColor(context.getResources().getColor(R.color.white));

                    tv_item_fragment_my_coupon_details_default_voucher.setTextColor(context.getResources().getColor(R.color.white));
                    tv_item_fragment_my_coupon_details_default_voucher.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down), null);
                    // In the white style the detail toggle uses the plain arrow pair through
                    // bindToggle. The normal style uses bindVoucherToggle with the _1 arrows.
                    bindToggle(tv_item_fragment_my_coupon_details_default_voucher, ll_item_fragment_my_coupon_details_default_voucher);

                    // The divider drawable also changes with the style: bg_4d_ff here and bg_1a_00
                    // in the normal branch, set again on every bind.
                    line.setBackgroundResource(R.drawable.bg_4d_ff);

                } else {
                    ll_left_normal.setBackgroundResource(R.drawable.bg_pro_details_coupon_normal_left_money);
                    ll_bg_coupon_normal_right.setBackgroundResource(R.drawable.me_bg_coupon_normal_right);
                    tv_item_fragment_my_coupon_number_default.setTextColor(context.getResources().getColor(R.color.tv_color_333));
                    // The normal style uses d70000f for the date, name and remark mark. It keeps
                    // white only for the required money, discount number, money view and button
                    // text.
                    tv_item_fragment_my_coupon_normal_date.setTextColor(context.getResources().getColor(R.color.d70000f));
                    tv_item_fragment_my_coupon_scope_default.setTextColor(context.getResources().getColor(R.color.tv_color_333));
                    tv_item_fragment_my_coupon_normal_requiredMoney.setTextColor(context.getResources().getColor(R.color.white));
                    tv_item_fragment_my_coupon_normal_number.setTextColor(context.getResources().getColor(R.color.white));
                    tv_item_fragment_my_coupon_scope_remark.setTextColor(context.getResources().getColor(R.color.tv_color_333));
                    tv_item_fragment_my_coupon_normal_name.setTextColor(context.getResources().getColor(R.color.d70000f));
                    tv_new_mark.setTextColor(context.getResources().getColor(R.color.d70000f));
                    tv_money.setTextColor(context.getResources().getColor(R.color.white));
                    btn_item_fragment_my_coupon_normal_use.setBackgroundResource(R.drawable.bg_rd_f23_d3d_22p);
                    btn_item_fragment_my_coupon_normal_use.setTextColor(context.getResources().getColor(R.color.white));

                    ll_item_fragment_my_coupon_details_default_voucher.setBackgroundColor(context.getResources().getColor(R.color.tv_fef3));
                    tv_item_fragment_my_coupon_details_default_voucher.setTextColor(context.getResources().getColor(R.color.tv_color_666));
                    tv_item_fragment_my_coupon_details_default_voucher.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down_1), null);
                    bindVoucherToggle(tv_item_fragment_my_coupon_details_default_voucher, ll_item_fragment_my_coupon_details_default_voucher, null);

                    line.setBackgroundResource(R.drawable.bg_1a_00);
                }

                // Text is filled after the style branch and is the same for both styles; only
                // colors and backgrounds depend on vipScopeType.
                tv_item_fragment_my_coupon_number_default.setText("券号：" + item.getCouponDetailNo());
                // A commodity scope name X gives 适用范围：可购买X使用.
                tv_item_fragment_my_coupon_scope_default.setText("适用范围：可购买" + item.getCommodityScopeName() + "使用");
                if(!StringUtils.isEmpty(item.getRemark()))
                {
                    // Same remark rule as type 0, applied to the mark whose color the style branch
                    // just set.
                    tv_new_mark.setVisibility(View.VISIBLE);
                    tv_new_mark.setText(item.getRemark());
                }else{
                    tv_new_mark.setVisibility(View.INVISIBLE);
                }
                tv_item_fragment_my_coupon_normal_date.setText(item.getStartTime() + "-" + item.getEndTime());
                tv_item_fragment_my_coupon_normal_name.setText("购买" + item.getCommodityScopeName() + "可用");
                tv_item_fragment_my_coupon_normal_requiredMoney.setText("满" + formatMoney(item.getRequiredMoney()) + "减" + formatMoney(item.getDiscountMoney()));
                // The big number view holds only the discount amount.
                tv_item_fragment_my_coupon_normal_number.setText(formatMoney(item.getDiscountMoney()));
                break;
            // Type 2 looks up several of the same ids as type 1 (the normal_* views and the
            // default_voucher views), so its layout must provide them too.
            case 2:
                // The discount and white-discount toggles follow the case 0 pattern with the plain
                // arrow pair, so the starting icon matches the pair bindToggle swaps between.
                TextView tv_item_fragment_my_coupon_details_discount = helper.getView(R.id.tv_item_fragment_my_coupon_details_discount);
                RelativeLayout ll_item_fragment_my_coupon_details_content_discount = helper.getView(R.id.ll_item_fragment_my_coupon_details_content_discount);
                tv_item_fragment_my_coupon_details_discount.setTag(false);
                tv_item_fragment_my_coupon_details_discount.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down), null);
                ll_item_fragment_my_coupon_details_content_discount.setVisibility(View.GONE);
                bindToggle(tv_item_fragment_my_coupon_details_discount, ll_item_fragment_my_coupon_details_content_discount);


                TextView tv_item_fragment_my_coupon_details_white_discount = helper.getView(R.id.tv_item_fragment_my_coupon_details_white_discount);
                RelativeLayout ll_item_fragment_my_coupon_details_content_white_discount = helper.getView(R.id.ll_item_fragment_my_coupon_details_content_white_discount);
                tv_item_fragment_my_coupon_details_white_discount.setTag(false);
                tv_item_fragment_my_coupon_details_white_discount.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down), null);
                ll_item_fragment_my_coupon_details_content_white_discount.setVisibility(View.GONE);
                bindToggle(tv_item_fragment_my_coupon_details_white_discount, ll_item_fragment_my_coupon_details_content_white_discount);


                // The locals with the 2 suffix hold the same ids case 1 reads. The suffix keeps
                // them distinct from case 1's variables, because every case in a switch shares one
                // block scope.
                TextView tv_item_fragment_my_coupon_details_default_voucher2 = helper.getView(R.id.tv_item_fragment_my_coupon_details_default_voucher);
                RelativeLayout ll_item_fragment_my_coupon_details_default_voucher2 = helper.getView(R.id.ll_item_fragment_my_coupon_details_default_voucher);
                // Only the text color is set for this toggle; unlike case 1, no background or
                // vipScopeType styling is applied.
                tv_item_fragment_my_coupon_details_default_voucher2.setTextColor(context.getResources().getColor(R.color.tv_color_666));
                tv_item_fragment_my_coupon_details_default_voucher2.setTag(false);
                tv_item_fragment_my_coupon_details_default_voucher2.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_pull_down), null);
                ll_item_fragment_my_coupon_details_default_voucher2.setVisibility(View.GONE);
                bindToggle(tv_item_fragment_my_coupon_details_default_voucher2, ll_item_fragment_my_coupon_details_default_voucher2);

                final TextView tv_item_fragment_my_coupon_normal_number2 = helper.getView(R.id.tv_item_fragment_my_coupon_normal_number);
                final TextView tv_item_fragment_my_coupon_normal_requiredMoney2 = helper.getView(R.id.tv_item_fragment_my_coupon_normal_requiredMoney);
                final TextView tv_item_fragment_my_coupon_normal_name2 = helper.getView(R.id.tv_item_fragment_my_coupon_normal_name);
                final TextView tv_item_fragment_my_coupon_normal_date2 = helper.getView(R.id.tv_item_fragment_my_coupon_normal_date);
                final TextView tv_item_fragment_my_coupon_number_default2 = helper.getView(R.id.tv_item_fragment_my_coupon_number_default);
                final TextView tv_item_fragment_my_coupon_scope_remark2 = helper.getView(R.id.tv_item_fragment_my_coupon_scope_remark);
                final TextView tv_item_fragment_my_coupon_scope_default2 = helper.getView(R.id.tv_item_fragment_my_coupon_scope_default);


                // Type 2 fills the same fields as type 1, but labels the scope with the coupon
                // number and writes the remark into scope_remark instead of tv_new_mark.
                tv_item_fragment_my_coupon_number_default2.setText("券号：" + item.getCouponDetailNo());
                tv_item_fragment_my_coupon_scope_default2.setText("适用范围：" + item.getCouponNo());
                // The remark is printed with no empty check, so an empty remark leaves 备注： on its
                // own, and a null one shows as 备注：null.
                tv_item_fragment_my_coupon_scope_remark2.setText("备注：" + item.getRemark());
                tv_item_fragment_my_coupon_normal_date2.setText(item.getStartTime() + "-" + item.getEndTime());
                tv_item_fragment_my_coupon_normal_name2.setText("购买" + item.getCommodityScopeName() + "可用");
                tv_item_fragment_my_coupon_normal_requiredMoney2.setText("满" + formatMoney(item.getRequiredMoney()) + "减" + formatMoney(item.getDiscountMoney()));
                // As in the other types, the big number shows the discount and the 满…减 line shows
                // both amounts, each through formatMoney, so a non-numeric amount throws during
                // binding.
                tv_item_fragment_my_coupon_normal_number2.setText(formatMoney(item.getDiscountMoney()));
                break;

            // Only the gift details toggle is bound; no coupon fields are filled for this type.
            case 3://赠送的类型优惠券
                // No starting arrow is set, and the content keeps the visibility the layout gives
                // it. Because the tag starts false, the first click shows the content and sets the
                // up arrow.
                TextView tv_item_fragment_my_coupon_details_discount_gift = helper.getView(R.id.tv_item_fragment_my_coupon_gift_details);
                RelativeLayout ll_item_fragment_my_coupon_gift_details = helper.getView(R.id.rl_item_fragment_my_coupon_gift_details);
                tv_item_fragment_my_coupon_details_discount_gift.setTag(false);
                bindToggle(tv_item_fragment_my_coupon_details_discount_gift, ll_item_fragment_my_coupon_gift_details);


                break;
        }
    }

    /**
     * Rounds to at most two decimals and drops trailing zeros: "20.00" gives "20" and "9.999"
     * gives "10". It uses the default locale, so grouping and decimal marks follow it; for
     * example, "1234.5" gives "1,234.5" under an English locale. A null or non-numeric string
     * throws from Double.valueOf.
     */
    private String formatMoney(String money) {
        // A new NumberFormat is made for each call, so no formatter state is shared between calls.
        NumberFormat format = NumberFormat.getNumberInstance();
        // Ties round to the even digit under NumberFormat's default HALF_EVEN mode: 0.125 is exact
        // in binary and gives 0.12, not 0.13.
        format.setMaximumFractionDigits(2);  //最多保留两位小数
        // Double.valueOf parses independently of locale and trims surrounding whitespace, so "
        // 20.5 " is accepted while "20,5" throws NumberFormatException.
        return "" + format.format(Double.valueOf(money));
    }

    /**
     * A tag of true means expanded. Each click flips the content between VISIBLE and GONE, swaps
     * in the matching arrow, and stores the new state in the tag. The tag must already hold a
     * Boolean before the first click.
     */
    private void bindToggle(final TextView toggle, final RelativeLayout content) {
        // Each call replaces any click listener the toggle already has, which keeps a recycled row
        // from running the previous item's handler.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state lives on the view rather than in the item, so a row that is expanded
                // and then scrolled away loses the expansion once it is bound again.
                if ((boolean) toggle.getTag()) {
                    content.setVisibility(View.GONE);
                    Drawable drawable = loadIcon(R.drawable.icon_pull_down);
                    toggle.setCompoundDrawables(null, null, drawable, null);
                    toggle.setTag(false);
                } else {
                    content.setVisibility(View.VISIBLE);
                    Drawable drawable = loadIcon(R.drawable.icon_pull_up);
                    toggle.setCompoundDrawables(null, null, drawable, null);
                    toggle.setTag(true);
                }
            }
        });
    }

    /**
     * Same flip as bindToggle but with the _1 arrow pair, matching the icon the normal voucher
     * style starts with.
     */
    private void bindVoucherToggle(final TextView toggle, final RelativeLayout content, final TextView hint) {
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((boolean) toggle.getTag()) {
                    content.setVisibility(View.GONE);
                    // Collapsing restores icon_pull_down_1, the same arrow the normal style sets
                    // at bind time, so the arrow keeps one look across clicks.
                    Drawable drawable = loadIcon(R.drawable.icon_pull_down_1);
                    toggle.setCompoundDrawables(null, null, drawable, null);
                    toggle.setTag(false);
                } else {
                    content.setVisibility(View.VISIBLE);
                    Drawable drawable = loadIcon(R.drawable.icon_pull_up_1);
                    toggle.setCompoundDrawables(null, null, drawable, null);
                    toggle.setTag(true);
                }
            }
        });
    }

    /**
     * setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are set
     * to the drawable's minimum size first.
     */
    private Drawable loadIcon(int res) {
        // Reads context on every call, including from click handlers, so the Context set through
        // setContext must stay in place after binding.
        Drawable drawable = context.getResources().getDrawable(res);
        // For example, an icon with a minimum size of 24 by 24 pixels gets bounds (0, 0, 24, 24),
        // which fixes the size it is drawn at beside the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
