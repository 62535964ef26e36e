/*
 * Inflates a task detail card into itself and fills it in for one task type code. Every
 * constructor inflates the same layout and binds the seven widget fields, so the fields are ready
 * once construction returns. bindTask sets the title and a claim sentence holding the target
 * value, and decides whether the commodity row or the "no limit" text shows. It then has
 * highlightClaimNumber restyle that sentence by fixed character offsets. showCommodity is shared
 * by the three commodity-like types and falls back to the no-limit text when there is no name.
 */
package app.valrelin.business.taskcenter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.util.GlideUtils;
import app.valrelin.util.ScreenUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

public class DetailCommdityItemLayout extends FrameLayout {
    @Bind(R.id.tv_commdity_title)
    TextView tv_commdity_title;
    @Bind(R.id.ll_commdity)
    LinearLayout ll_commdity;
    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_des)
    TextView tv_des;
    @Bind(R.id.tv_nolimit)
    TextView tv_nolimit;
    @Bind(R.id.tv_claimdesc)
    TextView tv_claimdesc;
    private OnDeleteClickListener deleteListener;

    public DetailCommdityItemLayout(Activity context) {
        super(context);
        initView();
    }

    public DetailCommdityItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailCommdityItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * With attachToRoot true, the layout's views become children of this FrameLayout and the call
     * returns this, so ButterKnife finds the ids among them.
     */
    private void initView() {
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_detailcommdityitem, this, true);
        ButterKnife.bind(this, parent);
    }

    /**
     * type is compared as a string. A null type throws NullPointerException from the switch, and a
     * code other than "0" to "7" leaves every view as it was. claimValue must be non-null, because
     * highlightClaimNumber takes its length.
     */
    public void bindTask(String type, String imageUrl, String name, String claimValue, String couponDescription) {
        switch (type) {
            case "1":
                tv_commdity_title.setText("任务类型 : 商品销售");
                tv_claimdesc.setText("销售业绩达到 " + claimValue + " 元");
                // Types 1 to 3 leave the choice between the commodity row and the no-limit text to
                // showCommodity; the int passed only matters for type 3.
                showCommodity(imageUrl, name, TASK_TYPE_COMDITY);
                highlightClaimNumber(claimValue);
                break;
            case "2":
                tv_commdity_title.setText("任务类型 : 商品分享");
                tv_claimdesc.setText("分享次数达到 " + claimValue + " 次");
                showCommodity(imageUrl, name, TASK_TYPE_COUPON);
                highlightClaimNumber(claimValue);
                break;
            case "3":
                tv_commdity_title.setText("任务类型 : 专题分享");
                tv_claimdesc.setText("分享次数达到 " + claimValue + " 次");
                showCommodity(imageUrl, name, TASK_TYPE_SUBJECT);
                highlightClaimNumber(claimValue);
                break;

            case "4":
                tv_commdity_title.setText("任务类型 : 邀请注册新会员");
                // Types 4, 5 and 7 have no commodity, so both the row and the no-limit text are
                // hidden.
                tv_nolimit.setVisibility(View.GONE);
                ll_commdity.setVisibility(View.GONE);
                tv_claimdesc.setText("邀请注册达到 " + claimValue + " 人");
                highlightClaimNumber(claimValue);

                break;
            case "5":
                tv_commdity_title.setText("任务类型 : 邀请购买白金会员");
                tv_nolimit.setVisibility(View.GONE);
                ll_commdity.setVisibility(View.GONE);
                tv_claimdesc.setText("邀请购买达到 " + claimValue + " 次");
                highlightClaimNumber(claimValue);
                break;
            case "6":
                // An empty coupon name shows the no-limit text. Otherwise the row shows the name
                // with a fixed coupon drawable instead of loading imageUrl, and tv_des carries the
                // coupon description.
                tv_nolimit.setText("无具体优惠券要求");
                tv_nolimit.setVisibility(TextUtils.isEmpty(name) ? VISIBLE : GONE);
                ll_commdity.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
                tv_des.setVisibility(View.VISIBLE);
                tv_commdity_title.setText("任务类型 :导购派券");
                tv_claimdesc.setText("发放优惠券达 " + claimValue + " 张");
                tv_name.setText(name);
                tv_des.setText(couponDescription);
                iv_pic.setImageResource(R.drawable.img_coupon);
                highlightClaimNumber(claimValue);
                break;
            case "7":
                tv_nolimit.setVisibility(GONE);
                tv_commdity_title.setText("任务类型 : 分销佣金");
                tv_nolimit.setVisibility(GONE);
                ll_commdity.setVisibility(GONE);
                tv_claimdesc.setText("赚取佣金达到 " + claimValue + " 元");
                highlightClaimNumber(claimValue);
                break;
            // Only the title changes here; the claim text and view visibility keep whatever a
            // previous bind or the layout set.
            case "0":
                tv_commdity_title.setText("任务类型 : 其他");
                break;
        }
    }

    /**
     * 高亮显示奖励领取个数所在位置
     *
     * @param gift_num 领取次数
     */
    private void highlightClaimNumber(String gift_num) {
        // Every claim sentence built in bindTask puts the number at index 7, after six characters
        // and a space. For "销售业绩达到 500 元" (length 12), 0–7 gets 14dp, 7–10 gets bold 16dp and
        // 10–11 gets 14dp, so the last character, 元, keeps the view's own size.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_claimdesc.getText().toString());
        AbsoluteSizeSpan prefixSpan = new AbsoluteSizeSpan(ScreenUtils.dpToPx(14.0F));
        AbsoluteSizeSpan numberSpan = new AbsoluteSizeSpan(ScreenUtils.dpToPx(16.0F));
        AbsoluteSizeSpan suffixSpan = new AbsoluteSizeSpan(ScreenUtils.dpToPx(14.0F));
        builder.setSpan(prefixSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(numberSpan, 7, gift_num.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(suffixSpan, gift_num.length() + 7, tv_claimdesc.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan style = new StyleSpan(Typeface.BOLD);//加粗
        builder.setSpan(style, 7, gift_num.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_claimdesc.setText(builder);
    }

    /**
     * Task type codes for showCommodity; only TASK_TYPE_SUBJECT gets its own no-limit text there.
     */
    private static final int TASK_TYPE_COMDITY = 1;
    private static final int TASK_TYPE_COUPON = 2;
    private static final int TASK_TYPE_SUBJECT = 3;

    /**
     * 如果商品名称为null则取nolimit的值,加载商品pic,setname
     */
    public void showCommodity(String pic, String name, int taskType) {
        // A non-empty name shows the row, loads the rounded image from pic and sets the name. A
        // null or empty name hides the row and shows the no-limit text, whose text is set here
        // only for the subject type and otherwise stays as it was.
        if (!TextUtils.isEmpty(name)) {
            ll_commdity.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundedImage(getContext(), iv_pic, pic);
            tv_name.setText(name);
            tv_nolimit.setVisibility(View.GONE);
        } else {
            ll_commdity.setVisibility(View.GONE);
            tv_nolimit.setVisibility(View.VISIBLE);
            switch (taskType) {
                case TASK_TYPE_SUBJECT:
                    tv_nolimit.setText("无具体专题要求");
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Replaces the stored listener; passing null clears it.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener delete) {
        deleteListener = delete;
    }

    public interface OnDeleteClickListener {
        void onEdit(String id);

        void onDelete(String id);
    }
}
