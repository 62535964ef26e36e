/*
 * A FrameLayout that inflates layout_commdityitem into itself and shows the target part of a task
 * rule. That part is a picker row for a commodity, topic or coupon, plus an amount field with a
 * prompt and a unit. applyClaimType sets rows and texts for a rule label and returns its type
 * number. showSelectedCommodity and showCouponItem replace the add button with the chosen item,
 * and showAddButton and resetView bring the button back. Add and delete clicks go to an optional
 * OnChildClickListener, and getTarget exposes the amount field.
 */
package app.valrelin.business.taskcenter.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.SelectEntity;
import app.valrelin.util.GlideUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

public class CommdityItemLayout extends FrameLayout {

    /**
     * The matching ViewBinder assigns these fields during ButterKnife.bind in initViews, so they
     * stay null until that call finishes.
     */
    @Bind(R.id.fl_add_commitidy)
    FrameLayout fl_add_commitidy;
    @Bind(R.id.ll_commdity)
    LinearLayout ll_commdity;
    @Bind(R.id.tv_commdity_title)
    TextView tv_commdity_title;
    @Bind(R.id.ll_item_commdity)
    LinearLayout ll_item_commdity;
    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_des)
    TextView tv_des;
    @Bind(R.id.btn_delete)
    Button btn_delete;
    @Bind(R.id.ll_claim)
    LinearLayout ll_claim;
    @Bind(R.id.tv_claimdesc)
    TextView tv_claimdesc;
    @Bind(R.id.et_sale_money)
    EditText et_sale_money;
    @Bind(R.id.tv_claimdesc_unit)
    TextView tv_claimdesc_unit;

    /**
     * Optional: each click handler checks it for null, so before setOnChildClickListener a click
     * does nothing except the delete button's own reset.
     */
    private OnChildClickListener listener;

    /**
     * Each constructor calls initViews after super, so the child views and click handlers exist as
     * soon as the object is built.
     */
    public CommdityItemLayout(Activity activity) {
        super(activity);
        initViews();
    }

    public CommdityItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommdityItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, inflate adds the layout's children to this view and
        // returns this view, so the binding below targets this layout's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_commdityitem, this, true);
        ButterKnife.bind(this, view);
        fl_add_commitidy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick("ConstantsN.BUY_NOW");
                }
            }
        });
        // Delete notifies the listener first and then restores the add button, whether or not a
        // listener is set.
        btn_delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick("ConstantsN.BUY_NOW");
            }
            showAddButton();
        });
    }

    /**
     * Maps a rule label to its type number and shows the matching rows. For example, "商品销售"
     * returns 1, shows the picker row and the amount row with the product prompt and the 元 unit,
     * and hides any selected item. The coupon, topic and product-share labels also show the add
     * button, while the commission and the two invitation labels hide the picker row. An
     * unrecognised label also returns 1 but changes no views, and a null label throws a
     * NullPointerException from the string switch.
     */
    public int applyClaimType(String claimType) {
        int type;
        switch (claimType) {
            case "分销佣金":
                type = 7;
                ll_commdity.setVisibility(GONE);
                ll_claim.setVisibility(View.VISIBLE);
                ll_item_commdity.setVisibility(GONE);
                tv_claimdesc.setText("赚取佣金达到");
                tv_claimdesc_unit.setText("元");
                break;
            case "导购派券":
                type = 6;
                ll_commdity.setVisibility(View.VISIBLE);
                ll_claim.setVisibility(VISIBLE);
                ll_item_commdity.setVisibility(View.GONE);
                fl_add_commitidy.setVisibility(View.VISIBLE);
                tv_commdity_title.setText("选择卡券 (不选则无卡券要求)");
                tv_claimdesc.setText("发放优惠券达");
                tv_claimdesc_unit.setText("张");
                break;
            case "邀请购买白金会员":
                type = 5;
                ll_commdity.setVisibility(GONE);
                ll_claim.setVisibility(View.VISIBLE);
                ll_item_commdity.setVisibility(GONE);
                tv_claimdesc.setText("邀请购买达到");
                tv_claimdesc_unit.setText("次");
                break;
            case "邀请注册新用户":
                type = 4;
                ll_commdity.setVisibility(GONE);
                ll_claim.setVisibility(View.VISIBLE);
                ll_item_commdity.setVisibility(GONE);
                tv_claimdesc.setText("邀请注册达到");
                tv_claimdesc_unit.setText("人");
                break;
            case "专题分享":
                type = 3;
                ll_commdity.setVisibility(View.VISIBLE);
                ll_item_commdity.setVisibility(GONE);
                ll_claim.setVisibility(View.VISIBLE);
                fl_add_commitidy.setVisibility(View.VISIBLE);
                tv_commdity_title.setText("选择专题 (不选则无专题要求)");
                tv_claimdesc.setText("分享次数达到");
                tv_claimdesc_unit.setText("次");
                break;
            case "商品分享":
                type = 2;
                ll_commdity.setVisibility(View.VISIBLE);
                ll_claim.setVisibility(View.VISIBLE);
                ll_item_commdity.setVisibility(GONE);
                fl_add_commitidy.setVisibility(View.VISIBLE);
                tv_commdity_title.setText("选择商品 (不选则无商品要求)");
                tv_claimdesc.setText("分享次数达到");
                tv_claimdesc_unit.setText("次");
                break;
            case "商品销售":
                type = 1;
                ll_commdity.setVisibility(View.VISIBLE);
                ll_claim.setVisibility(View.VISIBLE);
                ll_item_commdity.setVisibility(View.GONE);
                fl_add_commitidy.setVisibility(View.VISIBLE);
                tv_claimdesc.setText("销售业绩达到");
                tv_commdity_title.setText("选择商品 (不选则无商品要求)");
                tv_claimdesc_unit.setText("元");
                break;
            default:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Shows a chosen commodity: the add button is hidden, the item row is shown with its image
     * loaded through GlideUtils from getUrl(), and the description line is hidden every time.
     */
    public void showSelectedCommodity(SelectEntity entity) {
        fl_add_commitidy.setVisibility(GONE);
        ll_commdity.setVisibility(View.VISIBLE);
        ll_item_commdity.setVisibility(View.VISIBLE);
        tv_des.setVisibility(GONE);
        GlideUtils.loadRoundedImage(getContext(), iv_pic, entity.getUrl());
        tv_name.setText(entity.getName());
    }

    public void showCouponItem(SelectEntity entity) {
        fl_add_commitidy.setVisibility(GONE);
        ll_commdity.setVisibility(View.VISIBLE);
        ll_item_commdity.setVisibility(View.VISIBLE);
        iv_pic.setImageResource(R.drawable.img_coupon);
        tv_name.setText(entity.getName());
        // The description line is hidden when getDes() is null or empty, and its text is set
        // either way.
        tv_des.setVisibility(!TextUtils.isEmpty(entity.getDes()) ? View.VISIBLE : View.GONE);
        tv_des.setText(entity.getDes());
    }

    /**
     * Unlike resetView, this keeps the amount text, so removing an item with the delete button
     * leaves the entered amount in place.
     */
    public void showAddButton() {
        fl_add_commitidy.setVisibility(View.VISIBLE);
        ll_item_commdity.setVisibility(View.GONE);
    }

    public void resetView() {
        fl_add_commitidy.setVisibility(View.VISIBLE);
        ll_item_commdity.setVisibility(View.GONE);
        et_sale_money.setText("");
    }

    /**
     * Returns the amount input itself, so callers read and change its text directly.
     */
    public EditText getTarget() {
        return et_sale_money;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildClickListener {
        void onAddClick(String claimType);
        void onDeleteClick(String claimType);
    }
}
