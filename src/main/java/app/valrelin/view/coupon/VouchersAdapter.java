/*
 * Binds each CashCouponBean into one voucher row. getView picks the row background from listType,
 * displayMode and the coupon type, then fills the price, title, range, terminal and validity
 * texts. It also shows or hides the gift-coupon panel, the "sent" notice and the status stamp.
 * bindSendButton makes the send button active only once the send start day has come; before that,
 * taps get a toast. Row taps go to itemClickListener, which reads the position stored on the row
 * and opens VoucherDetailNewActivity. getView reads listType on every row, so setListType must be
 * called before rows are drawn, while displayMode is fixed by the constructor.
 */
package app.valrelin.view.coupon;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CashCouponBean;
import app.valrelin.util.DateFormatter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;

public class VouchersAdapter extends BaseListAdapter {
    /**
     * With value 1, every row gets the grey background and the status stamp, and the send button
     * is hidden. bindSendButton also switches on this value against the TYPE_* constants, so 0
     * labels the button "发放" and 2 labels it "赠送".
     */
    int displayMode = 0;
    private DisplayImageOptions loadingOptions = DisplayOptions.createOptions(R.drawable.list_loading_goods);
    /**
     * These constants are used two ways: listType is compared with TYPE_CUSTOMER, and displayMode
     * is switched on in bindSendButton.
     */
    public static final int TYPE_GUIDE = 0;
    public static final int TYPE_CUSTOMER = 1;
    private static final int STATUS_UNUSED = 0;
    private static final int STATUS_USED = 1;
    public static final int TYPE_HISTORY = 2;
    private static final int STATUS_OVERDUE = 2;
    /**
     * STATUS_FAILURE and STATUS_INVALID share the value 3, so a check against either one matches
     * the same bean status.
     */
    private static final int STATUS_FAILURE = 3;
    private static final int STATUS_INVALID = 3;
    /**
     * Only the four-argument constructor sets this. It is forwarded as the "customerId" extra when
     * a row is tapped.
     */
    private String customerId;


    /**
     * This constructor leaves customerId null, so the detail page receives a null "customerId"
     * extra.
     */
    public VouchersAdapter(Context context, int displayMode, View.OnClickListener sendClickListener) {
        super(context);
        this.context = context;
        this.displayMode = displayMode;
        this.sendClickListener = sendClickListener;
    }

    /**
     * Defaults to TYPE_CUSTOMER. Any other value takes the guide-side branch of every listType
     * check in getView and bindSendButton.
     */
    private int listType = TYPE_CUSTOMER;

    /**
     * Only rows bound after this call use the new value. The fragments call it before setAdapter,
     * so the first layout already uses the right type.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public VouchersAdapter(Context context, int displayMode, View.OnClickListener sendClickListener, String customerId) {
        super(context);
        this.context = context;
        this.displayMode = displayMode;
        this.customerId = customerId;
        this.sendClickListener = sendClickListener;
    }

    View.OnClickListener sendClickListener;

    Context context;

    /**
     * bindSendButton attaches this while the send start day is still in the future, so the button
     * answers a tap with a toast instead of sending.
     */
    private View.OnClickListener unsendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.showShort(v.getContext(), "未到发放时间");
        }
    };



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled and keep every view state from their previous bean. For that reason
        // each block below sets both the shown case and the hidden case.
        CashCouponBean bean = (CashCouponBean) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vouchers_list, null);
        }
        RelativeLayout item_vouchers_list_rl = (RelativeLayout) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_rl);
        // With displayMode 1, both branches fall through to an overdue background whatever the
        // type. The customer list colours only types 1, 10 and 3, while the guide side also
        // colours 5 (red) and 4 (yellow). For example, with displayMode 0 and type 5, the customer
        // list shows the overdue background and the guide side shows red.
        if (listType == TYPE_CUSTOMER) {
            if ((displayMode != 1) && (bean.getCouponType() == 1 || bean.getCouponType() == 10)) {
                item_vouchers_list_rl.setBackgroundResource(R.drawable.img_vouchers_bg_youhui);
            } else if ((displayMode != 1) && (bean.getCouponType() == 3)) {
                item_vouchers_list_rl.setBackgroundResource(R.drawable.img_vouchers_bg_daijin);
            } else {
                item_vouchers_list_rl.setBackgroundResource(R.drawable.img_vouches_bg_overdue);
            }
        } else {
            if ((displayMode != 1) && (bean.getCouponType() == 1 || bean.getCouponType() == 5 || bean.getCouponType() == 10)) {
                item_vouchers_list_rl.setBackgroundResource(R.drawable.img_voucher_bg_customer_red);
            } else if ((displayMode != 1) && (bean.getCouponType() == 3 || bean.getCouponType() == 4)) {
                item_vouchers_list_rl.setBackgroundResource(R.drawable.img_voucher_bg_customer_yellow);
            } else {
                item_vouchers_list_rl.setBackgroundResource(R.drawable.img_voucher_bg_customer_overdue);
            }
        }
        Log.e("VouchersAdapter", displayMode + "" + "------" + bean.getCouponType());
        // itemClickListener reads this tag to look up the bean. It is rewritten on every bind
        // because a recycled row may have held another position.
        item_vouchers_list_rl.setTag(R.id.tag_position, position);
        item_vouchers_list_rl.setOnClickListener(itemClickListener);

        RelativeLayout item_vouchers_list_part_rl = (RelativeLayout) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_part_rl);

        RelativeLayout item_vouchers_list_lp_rl = (RelativeLayout) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_lp_rl);

        // Type 4 shows the gift panel. The regular panel becomes INVISIBLE rather than GONE, so it
        // still takes up its space in the layout; for other types the gift panel is GONE.
        if (bean.getCouponType() == 4) {
            item_vouchers_list_part_rl.setVisibility(View.INVISIBLE);
            item_vouchers_list_lp_rl.setVisibility(View.VISIBLE);
        } else {
            item_vouchers_list_lp_rl.setVisibility(View.GONE);
            item_vouchers_list_part_rl.setVisibility(View.VISIBLE);
        }

        ImageView item_vouchers_list_lipin_iv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_lipin_iv);
        //添加礼品券
        LogUtils.debug("ImageUrl", "ImageUrl：" + bean.getBackPic());
        // The url is resized to 200 before loading. When there is no picture, clearing the
        // drawable stops a recycled row from still showing the previous bean's image.
        if (!StringUtils.isEmpty(bean.getBackPic())) {
            String newUrl = ImageUrls.resizeUrl(getContext(), bean.getBackPic(), 200);
            ImageLoader.getInstance().displayImage(newUrl, R.drawable.list_loading_goods2, item_vouchers_list_lipin_iv);
        } else {
            item_vouchers_list_lipin_iv.setImageDrawable(null);
        }
        TextView item_vouchers_list_lipin_title_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_lipin_title_tv);
        item_vouchers_list_lipin_title_tv.setText("礼品券：" + bean.getTitle());

        TextView item_vouchers_list_lipin_use_terminal_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_lipin_use_terminal_tv);
        item_vouchers_list_lipin_use_terminal_tv.setText(StringUtils.nullToEmpty(bean.getUseCouponTerminalTips()));

        TextView item_vouchers_list_price_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_price_tv);
        String priceStr;
        // Only type 5 adds the increment. With value 20 and increment "5" the price is "¥20+5"; if
        // the increment parses to 0.0 it becomes "¥20+?".
        if (bean.getCouponType() == 5) {
            if (VersionParser.toDouble(bean.getTotalIncrementValue()) == 0.0) {
                priceStr = "¥" + bean.getCouponValue() + "+?";
            } else {
                priceStr = "¥" + bean.getCouponValue() + "+" + bean.getTotalIncrementValue();
            }
        } else {
            priceStr = "¥" + bean.getCouponValue();
        }

        SpannableStringBuilder span = new SpannableStringBuilder(priceStr);
        // The size change covers the range 0 to 1, which is only the leading ¥ sign, at 15dp
        // converted to pixels.
        item_vouchers_list_price_tv.setText(SpannableUtils.applySize(span, ScreenUtils.dpToPx(context, 15.0F), 0, 1));

        TextView item_vouchers_list_title_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_title_tv);
        StringBuilder desc = new StringBuilder();

        //如果优惠券来自导购
        if (listType == TYPE_CUSTOMER) {
            if (bean.getSubTitle() != null) {
                desc.append(bean.getSubTitle());

            }
            if (desc.length() > 0) {
                desc.append("，");
            }
            appendCouponTypeName(desc, bean);
            desc.append(bean.getRemainNum()).append("张");
            item_vouchers_list_title_tv.setText(desc);

        } else {
            // The guide-side title puts the type name first, then a space and the subtitle. The
            // first three characters, the length of each name appendCouponTypeName writes, are
            // made bold. The text is set only when it has at least 3 characters, so the bold range
            // stays inside it.
            appendCouponTypeName(desc, bean);
            if (bean.getSubTitle() != null) {
                desc.append(" " + bean.getSubTitle());
            }
            String descStr = desc.toString();
            if (descStr.length() >= 3) {
                SpannableStringBuilder titleSpan = new SpannableStringBuilder(descStr);
                item_vouchers_list_title_tv.setText(SpannableUtils.applyBold(titleSpan, 0, 3));
            }
        }

        TextView item_vouchers_list_use_range_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_use_range_tv);
        // Type 5 shows its range tips here, and every other type shows its title.
        if (bean.getCouponType() == 5) {
            item_vouchers_list_use_range_tv.setText(StringUtils.nullToEmpty(bean.getUseRangeTips()));
        } else {
            item_vouchers_list_use_range_tv.setText(StringUtils.nullToEmpty(bean.getTitle()));
        }

        TextView item_vouchers_list_use_terminal_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_use_terminal_tv);
        item_vouchers_list_use_terminal_tv.setText(StringUtils.nullToEmpty(bean.getUseCouponTerminalTips()));

        //item_vouchers_list_use_time_limit_tv
        TextView item_vouchers_list_use_time_limit_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_use_time_limit_tv);

        // Guide-side rows get 5dp of top padding, and customer rows get it reset to 0.
        if (listType == TYPE_CUSTOMER) {
            item_vouchers_list_use_time_limit_tv.setPadding(0, 0, 0, 0);
        } else {
            item_vouchers_list_use_time_limit_tv.setPadding(0, ScreenUtils.dpToPx(getContext(), 5.0F), 0, 0);
        }

        String use_time;

        // The customer list prefers the server's effectiveTimeTips and builds the range from start
        // and end only when that is empty. The guide side always builds it, and gets "" when
        // either time is missing, which shows as just "· 有效期：".
        if (listType == TYPE_CUSTOMER) {
            use_time = StringUtils.nullToEmpty(bean.getEffectiveTimeTips());
            if (StringUtils.isEmpty(use_time)) {
                use_time = formatValidity(bean);
            }
        } else {
            use_time = formatValidity(bean);
        }


        SpannableStringBuilder spannable = new SpannableStringBuilder("· 有效期：" + use_time);
        // The bold range 0 to 2 covers the "· " bullet prefix.
        item_vouchers_list_use_time_limit_tv.setText(SpannableUtils.applyBold(spannable, 0, 2));

        //item_vouchers_list_send_time_limit_tv
        TextView item_vouchers_list_send_time_limit_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_send_time_limit_tv);
        String send_time = StringUtils.nullToEmpty(bean.getEnabledSendTimeTips());
        SpannableStringBuilder sendTimeSpan = new SpannableStringBuilder("· " + send_time);
        // Uses the same bold bullet. This line is visible only in the customer list, as set at the
        // end of getView.
        item_vouchers_list_send_time_limit_tv.setText(SpannableUtils.applyBold(sendTimeSpan, 0, 2));


        TextView item_vouchers_list_sending_notice_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_sending_notice_tv);
        // The notice needs all three conditions: the customer list, bean.isShow() true, and a
        // displayMode other than 1. The text includes the guider alias from AppSettings.
        if (listType == TYPE_CUSTOMER && bean.isShow() && displayMode != 1) {
            item_vouchers_list_sending_notice_tv.setVisibility(View.VISIBLE);
            String sendToGuide = "(已发放至" + AppSettings.getGuiderAlias(context) + "说)";
            item_vouchers_list_sending_notice_tv.setText(sendToGuide);
        } else {
            item_vouchers_list_sending_notice_tv.setVisibility(View.GONE);
        }

        //发放按钮
        Button item_vouchers_list_send_btn = (Button) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_send_btn);
        bindSendButton(bean, item_vouchers_list_send_btn);

        ImageView item_vouchers_list_overdue_iv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.item_vouchers_list_overdue_iv);
        // The stamp appears only in displayMode 1. In the customer list, status 3 shows the
        // failure image and every other status, 0 included, shows overdue. On the guide side, 1
        // shows used, 3 shows failure, and 2 or any other value shows overdue.
        if (displayMode == 1) {
            item_vouchers_list_overdue_iv.setVisibility(View.VISIBLE);
            if (listType == TYPE_CUSTOMER) {
                if (bean.getStatus() == STATUS_UNUSED) {
                    item_vouchers_list_overdue_iv.setImageResource(R.drawable.img_overdue);
                } else if (bean.getStatus() == STATUS_INVALID) {
                    item_vouchers_list_overdue_iv.setImageResource(R.drawable.img_failure);
                } else {
                    item_vouchers_list_overdue_iv.setImageResource(R.drawable.img_overdue);
                }

            } else {
                if (bean.getStatus() == STATUS_USED) {
                    item_vouchers_list_overdue_iv.setImageResource(R.drawable.img_use);
                } else if (bean.getStatus() == STATUS_OVERDUE) {
                    item_vouchers_list_overdue_iv.setImageResource(R.drawable.img_overdue);
                } else if (bean.getStatus() == STATUS_FAILURE) {
                    item_vouchers_list_overdue_iv.setImageResource(R.drawable.img_failure);
                } else {
                    item_vouchers_list_overdue_iv.setImageResource(R.drawable.img_overdue);
                }
            }

        } else {
            item_vouchers_list_overdue_iv.setVisibility(View.GONE);
        }

        if (listType == TYPE_CUSTOMER) {
            item_vouchers_list_send_time_limit_tv.setVisibility(View.VISIBLE);
        } else {
            item_vouchers_list_send_time_limit_tv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Both times must be non-empty. Each is cut to its first 10 characters, which is the
     * yyyy-MM-dd part of a longer timestamp, and the two are joined with " ~ ". If either is empty
     * the method returns "", never null.
     */
    private String formatValidity(CashCouponBean bean) {
        String effectiveTimeTips;
        String start = bean.getStartTime();
        String end = bean.getEndTime();
        if (!StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)) {
            if (start.length() > 10) {
                start = start.substring(0, 10);
            }
            if (end.length() > 10) {
                end = end.substring(0, 10);
            }
            effectiveTimeTips = start + " ~ " + end;
        } else {
            effectiveTimeTips = "";
        }
        return effectiveTimeTips;
    }

    /**
     * Writes a three-character name for types 1, 3, 10 and 5, and type 5 also gets a space and the
     * title. Any other type, such as 4, leaves the buffer unchanged.
     */
    private void appendCouponTypeName(StringBuilder buffer, CashCouponBean bean) {
        if (bean.getCouponType() == 1) {
            buffer.append("代金券");
        } else if (bean.getCouponType() == 3) {
            buffer.append("优惠券");
        } else if (bean.getCouponType() == 10) {
            buffer.append("现金券");
        } else if (bean.getCouponType() == 5) {
            buffer.append("福利券");
            buffer.append(" " + bean.getTitle());
        }
    }

    /**
     * The bean is stored as the button's tag, and VouchersListFragment's sendButtonListener reads
     * it back with v.getTag().
     */
    private void bindSendButton(CashCouponBean bean, Button item_vouchers_list_send_btn) {
        item_vouchers_list_send_btn.setTag(bean);
        if (listType == TYPE_CUSTOMER) {
            item_vouchers_list_send_btn.setVisibility(View.VISIBLE);
        } else {
            item_vouchers_list_send_btn.setVisibility(View.GONE);
        }

        // This starts as true, so a bean with an empty sendStartTime counts as not yet sendable.
        // Otherwise isFuture on the yyyy-MM-dd day decides.
        boolean beforeSendTime = true;
        DateFormatter formatter = new DateFormatter();
        formatter.setPattern("yyyy-MM-dd");
        if (!StringUtils.isEmpty(bean.getSendStartTime())) {
            beforeSendTime = formatter.isFuture(bean.getSendStartTime());

        }
        // A sendable button gets white text, a framed background and the caller's listener. A
        // button that is not yet sendable gets unsendClickListener.
        if (!beforeSendTime) {
            item_vouchers_list_send_btn.setTextColor(getContext().getResources().getColor(R.color.white));
            item_vouchers_list_send_btn.setBackgroundResource(R.drawable.bg_frame_white_corner_2);
            if (sendClickListener != null) {
                item_vouchers_list_send_btn.setOnClickListener(sendClickListener);
            }
        } else {
            item_vouchers_list_send_btn.setOnClickListener(this.unsendClickListener);
        }

        // This switch can hide a button that listType made visible: mode 1 and unknown modes hide
        // it. Modes 0 and 2 show a disabled image with empty text before the send day, and a label
        // after it.
        switch (displayMode) {
            case TYPE_GUIDE:
                if (beforeSendTime) {
                    item_vouchers_list_send_btn.setText("");
                    item_vouchers_list_send_btn.setBackgroundResource(R.drawable.img_fafang_disable);
                } else {
                    item_vouchers_list_send_btn.setText("发放");
                }
                break;
            case TYPE_CUSTOMER:


                item_vouchers_list_send_btn.setVisibility(View.GONE);

                break;
            case TYPE_HISTORY:
                if (beforeSendTime) {
                    item_vouchers_list_send_btn.setText("");
                    item_vouchers_list_send_btn.setBackgroundResource(R.drawable.img_zensong_disable);
                } else {
                    item_vouchers_list_send_btn.setText("赠送");
                }

                break;
            default:
                item_vouchers_list_send_btn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The row's tag must hold its adapter position. context must be a BaseActivity here, or the
     * cast throws.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag(R.id.tag_position);
            CashCouponBean cashCouponBean = (CashCouponBean) getItem(position);

            // The extras carry the bean's identifiers plus this adapter's customerId and listType.
            // customerId is null when the three-argument constructor was used.
            Intent intent = new Intent();
            intent.putExtra("CouponType", cashCouponBean.getCouponType());
            intent.putExtra("recordId", cashCouponBean.getRecordId());
            intent.putExtra("couponCode", cashCouponBean.getCouponCode());
            intent.putExtra("useCouponTerminal", cashCouponBean.getUseCouponTerminal());
            intent.putExtra("customerId", customerId);
            intent.putExtra("VOUCHER_LIST_TYPE", listType);
            intent.setClass(context, VoucherDetailNewActivity.class);
            ((BaseActivity) context).startPage(intent, false);

        }
    };
}
