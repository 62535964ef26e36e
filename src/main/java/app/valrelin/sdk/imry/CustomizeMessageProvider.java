/*
 * Renders CustomizeMessage items in RongIM conversations as one of three cards: coupon, article or
 * product. newView inflates one layout that holds all three panels and caches their views in a
 * ViewHolder tag. bindItemView then shows the panel matching sendType and puts the bubble on the
 * right for sent messages and on the left for received ones. The conversation-list summary is the
 * message's content text. A tap on a card opens the voucher chooser, an H5 article page or an H5
 * product page, keyed by the same sendType.
 */
package app.valrelin.sdk.imry;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.Navigator;
import app.valrelin.view.send.VouhersChooseActivity;

import com.sylarix.androidframe.common.image.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 自定义消息展示
 *
 */
@ProviderTag(messageContent = CustomizeMessage.class)
public class CustomizeMessageProvider extends IContainerItemProvider.MessageProvider<CustomizeMessage> {

    /**
     * Values of CustomizeMessage.couponType. In bindItemView only "0", "1" and "8" get their own
     * icon.
     */
    private static final String COUPON_TYPE_CASH = "0";//代金券
    private static final String COUPON_TYPE_DISCOUNT = "1";//折扣券
    /**
     * Values of CustomizeMessage.sendType; each selects a panel and a click action.
     */
    private static final String SEND_TYPE_COUPON = "1";//表示发送的是优惠券
    private static final String SEND_TYPE_ARTICLE = "2";//表示发送的是文章
    private static final String SEND_TYPE_GOODS = "3";//表示发商品
    private static final String COUPON_TYPE_4="4";//优惠券类型
    private static final String COUPON_TYPE_5="5";//优惠券类型
    private static final String COUPON_TYPE_6="6";//优惠券类型
    private static final String COUPON_TYPE_7="7";//优惠券类型
    private static final String COUPON_TYPE_NEW_CASH = "8";//代金券新

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so layout params from the root's parent are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_imrong_goods, null);

        ViewHolder holder = new ViewHolder();
        holder.goodsLayout = (RelativeLayout) view.findViewById(R.id.layout_goods);
        holder.goodsImage = (ImageView) view.findViewById(R.id.iv_goods_pic);
        holder.goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        holder.goodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);

        holder.couponLayout = (RelativeLayout) view.findViewById(R.id.layout_coupon);
        holder.couponImage = (ImageView) view.findViewById(R.id.iv_coupon);

        holder.articleLayout = (RelativeLayout) view.findViewById(R.id.layout_article);
        holder.articleImage = (ImageView) view.findViewById(R.id.iv_article_pic);
        holder.articleTitle = (TextView) view.findViewById(R.id.tv_article_title);

        // bindItemView reads this tag back, so every view it binds must come from newView.
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int position, CustomizeMessage content, UIMessage message) {
        bindItemView(v, position, content, message);
    }

    //消息在会话界面和会话列表中的显示内容
    @Override
    public Spannable getContentSummary(CustomizeMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int position, CustomizeMessage content, UIMessage  message) {
        handleItemClick(view, position, content, message);
    }

    public void bindItemView(View v, int position, CustomizeMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        String sendType = content.getSendType();
        if (SEND_TYPE_COUPON.equals(sendType)) {
            holder.goodsLayout.setVisibility(View.GONE);
            holder.articleLayout.setVisibility(View.GONE);
            holder.couponLayout.setVisibility(View.VISIBLE);

            String couponType = content.getCouponType();

            // Sent messages get the right-side bubble and received ones the left.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.couponLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            } else {
                holder.couponLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }

            if (COUPON_TYPE_CASH.equals(couponType)) {
                holder.couponImage.setBackgroundResource(R.drawable.ic_costomer_cash_coupon);
            } else if (COUPON_TYPE_DISCOUNT.equals(couponType)) {
                holder.couponImage.setBackgroundResource(R.drawable.ic_costomer_discount_coupon);
            } else if(COUPON_TYPE_NEW_CASH.equals(couponType)) {
                holder.couponImage.setBackgroundResource(R.drawable.ic_costomer_cash_coupon_new);
            } else {
                // Resource id 0 clears the background, so a recycled view does not keep the
                // previous coupon icon.
                holder.couponImage.setBackgroundResource(0);
            }
        } else if (SEND_TYPE_ARTICLE.equals(sendType)) {
            holder.goodsLayout.setVisibility(View.GONE);
            holder.articleLayout.setVisibility(View.VISIBLE);
            holder.couponLayout.setVisibility(View.GONE);

            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.articleLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            } else {
                holder.articleLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }

            // The article card uses imageUrl for the picture and content as its title.
            ImageLoader.getInstance().displayImage(content.getImageUrl(), holder.articleImage);
            holder.articleTitle.setText(content.getContent());
        } else if (SEND_TYPE_GOODS.equals(sendType)) {
            holder.goodsLayout.setVisibility(View.VISIBLE);
            holder.couponLayout.setVisibility(View.GONE);
            holder.articleLayout.setVisibility(View.GONE);

            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.goodsLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            } else {
                holder.goodsLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }

            ImageLoader.getInstance().displayImage(content.getImageUrl(), holder.goodsImage);
            holder.goodsName.setText(content.getContent());
            // The product card puts content in the name line and summary in the price line.
            holder.goodsPrice.setText(content.getSummary());
        }
    }

    public Spannable buildSummary(CustomizeMessage data) {
        // The text shown in the conversation list is the message's content field.
        SpannableString spannableString = new SpannableString(data.getContent());//这里的content与自定义消息属性一致
        return spannableString;
    }

    public void handleItemClick(View view, int position, CustomizeMessage content, UIMessage message) {
        Intent intent = new Intent();
        Context context = view.getContext();
        String sendType = content.getSendType();

        if (SEND_TYPE_COUPON.equals(sendType)) {//点击优惠券跳转到发券界面
            String customerId = message.getTargetId();
            // Drops the first five characters of the target id, for example "xxxxx42" becomes
            // "42". An id shorter than five characters throws StringIndexOutOfBoundsException.
            customerId = customerId.substring(5);
            intent.setClass(context, VouhersChooseActivity.class);
            intent.putExtra("customerId", customerId);
            context.startActivity(intent);
        } else if (SEND_TYPE_ARTICLE.equals(sendType)) {
            String itemId = content.getParamId();
            // itemId + "" turns a null paramId into the text "null". The article page is titled
            // with the message content.
            Navigator.openH5Titled(context, content.getContent(), itemId + "", false);
        } else if (SEND_TYPE_GOODS.equals(sendType)) {
            String itemId = content.getParamId();
            Navigator.openH5(context, itemId + "", false);
        }
    }

    /**
     * Caches the three panels' views per inflated item so bindItemView avoids repeated
     * findViewById calls.
     */
    class ViewHolder {
        RelativeLayout goodsLayout;
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;

        RelativeLayout couponLayout;
        ImageView couponImage;

        RelativeLayout articleLayout;
        ImageView articleImage;
        TextView articleTitle;
    }
}
