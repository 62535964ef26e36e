/*
 * Draws CouponsMsg items in the conversation list. newView inflates the coupon bubble and stores a
 * holder of its subviews in the view's tag. bindView reads that holder, chooses a right or left
 * bubble by message direction and parses the coupon JSON with a Gson that is created once. It then
 * fills the amount text, with mixed font sizes, and an optional condition line.
 */
package app.valrelin.sdk.rongyun;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CouponInfoEntity;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.util.NumberUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 优惠券消息样式自定义
 */

@ProviderTag(messageContent = CouponsMsg.class)
public class CouponsMsgProvider extends IContainerItemProvider.MessageProvider<CouponsMsg> {
    private Context context;
    private Gson gson;
    /**
     * Sizes in dp, because AbsoluteSizeSpan is built with dip set to true: index 0 is used for the
     * first character of the amount, index 1 for the rest.
     */
    private int[] textSizes = new int[]{12, 15};


    @Override
    public void bindView(View view, int i, CouponsMsg couponsMsg, UIMessage uiMessage) {
        bindCouponView(view, i, couponsMsg, uiMessage);
    }

    @Override
    public Spannable getContentSummary(CouponsMsg couponsMsg) {
        return buildSummary(couponsMsg);
    }


    @Override
    public void onItemClick(View view, int position, CouponsMsg content, final UIMessage message) {
        onCouponClick(view, position, content, message);
    }

    /**
     * The view must come from newView, because the holder is taken from its tag; the Gson instance
     * is built on the first bind and reused afterwards.
     */
    public void bindCouponView(View view, int position, CouponsMsg content, final UIMessage message) {
        if (gson == null) {
            gson = new Gson();
        }
        CouponViewHolder holder = (CouponViewHolder) view.getTag();

        // The background is changed only when the root view is a ConstraintLayout; sent messages
        // get the right-side bubble and received ones the left-side bubble.
        if (view instanceof ConstraintLayout) {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
            } else {
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
            }
        }
        CouponInfoEntity goodsEntity = gson.fromJson(content.getCouponsGson(), CouponInfoEntity.class);
        holder.priceView.setText(applySizeSpans(goodsEntity.getDiscountMoneyDesc() + ""));
        if (!StringUtils.isEmpty(goodsEntity.getRequiredMoneyDesc()) && NumberUtils.toDouble(goodsEntity.getRequiredMoneyDesc()) > 0) {
            holder.tipsView.setText("" + goodsEntity.getRequiredMoneyDesc() + "" + goodsEntity.getDiscountMoneyDesc());
        } else {
            holder.tipsView.setText("");
        }

    }

    public Spannable buildSummary(CouponsMsg data) {
        return null;
    }

    public void onCouponClick(View view, int position, CouponsMsg content, final UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Keeps the context of the most recently inflated view.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_send_coupons, viewGroup, false);
        CouponViewHolder holder = new CouponViewHolder();
        holder.layout = view.findViewById(R.id.cl_goods);
        holder.priceView = view.findViewById(R.id.tv_price);
        holder.tipsView = view.findViewById(R.id.tv_tips);

        // Stores the holder on the view so bindView can reach the subviews without looking them up
        // again on every bind.
        view.setTag(holder);
        return view;
    }

    class CouponViewHolder {
        ConstraintLayout layout;
        TextView priceView;
        TextView tipsView;
    }

    /**
     * Gives character 0 the small size and characters 1 to the end the large size. For "5.00", "5"
     * is 12dp and ".00" is 15dp. For an empty string the first setSpan end exceeds the length and
     * throws; the catch prints it and the text is returned without spans.
     */
    private SpannableString applySizeSpans(String description) {
        SpannableString features = new SpannableString(description);
        try {
            int length = description.length();
            features.setSpan(new AbsoluteSizeSpan(textSizes[0], true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            features.setSpan(new AbsoluteSizeSpan(textSizes[1], true), 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return features;
    }
}
