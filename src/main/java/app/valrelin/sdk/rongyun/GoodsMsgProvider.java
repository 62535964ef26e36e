/*
 * Draws GoodsMsg items in the conversation list. newView inflates the product bubble and tags it
 * with a holder for the image, name, price and container. bindView takes that holder, picks a
 * right or left bubble by message direction and parses the product JSON with a Gson built once per
 * provider. It then shows the name, loads the product image through ImageLoader and sets the price
 * with a small first character.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.IMGoodsEntity;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.image.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 商品消息样式自定义
 */

@ProviderTag(messageContent = GoodsMsg.class)
public class GoodsMsgProvider extends IContainerItemProvider.MessageProvider<GoodsMsg> {
    private Context context;
    private Gson gson;
    /**
     * Sizes in dp (AbsoluteSizeSpan with dip true): index 0 for the first character of the price
     * text, index 1 for the remaining characters.
     */
    private int[] textSizes = new int[]{12, 15};

    @Override
    public void bindView(View view, int i, GoodsMsg goodsMsg, UIMessage uiMessage) {
        bindGoodsView(view, i, goodsMsg, uiMessage);
    }

    @Override
    public Spannable getContentSummary(GoodsMsg goodsMsg) {
        return buildSummary(goodsMsg);
    }

    @Override
    public void onItemClick(View view, int i, GoodsMsg goodsMsg, UIMessage uiMessage) {
        onGoodsClick(view, i, goodsMsg, uiMessage);
    }

    public void bindGoodsView(View view, int position, GoodsMsg content, final UIMessage message) {
        if (gson == null) {
            gson = new Gson();
        }
        // Works only on views created by newView, whose tag holds the GoodsViewHolder.
        GoodsViewHolder holder = (GoodsViewHolder) view.getTag();

        // Only a ConstraintLayout root gets a new background: the right bubble for sent messages,
        // the left bubble for received ones.
        if (view instanceof ConstraintLayout) {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
            } else {
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
            }
        }
        IMGoodsEntity goodsEntity = gson.fromJson(content.getGoodsGson(), IMGoodsEntity.class);
        holder.nameView.setText(goodsEntity.getCommodityName());
        ImageLoader.getInstance().displayImage(goodsEntity.getCommodityUrl(),holder.image);
        // The final price is turned into text by string concatenation before spans are applied.
        holder.priceView.setText(applySizeSpans(goodsEntity.getFinalPrice() + ""));

    }

    public Spannable buildSummary(GoodsMsg data) {
        return null;
    }

    public void onGoodsClick(View view, int position, GoodsMsg content, final UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_goodsmsg, viewGroup, false);
        GoodsViewHolder holder = new GoodsViewHolder();
        holder.layout = view.findViewById(R.id.cl_goods);
        holder.image = view.findViewById(R.id.iv_goodsImg);
        holder.nameView = view.findViewById(R.id.tv_goodsName);
        holder.priceView = view.findViewById(R.id.tv_goodsPrice);
        holder.layout = view.findViewById(R.id.cl_goods);

        // Tagging the view lets later binds reuse these lookups instead of repeating findViewById.
        view.setTag(holder);
        return view;
    }

    class GoodsViewHolder {
        ConstraintLayout layout;
        ImageView image;
        TextView nameView;
        TextView priceView;
    }

    /**
     * The first character is drawn at 12dp and characters 1 to the end at 15dp; for example,
     * "9.90" gives "9" small and ".90" large. An empty string makes the first span's end past the
     * text, which throws; the catch prints it and the text is returned without spans.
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
