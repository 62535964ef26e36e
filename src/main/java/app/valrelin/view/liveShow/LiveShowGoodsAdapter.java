/*
 * Turns each GoodsBean of a live show into a row with a cover, a 1-based index, the title, the
 * promotion price, a struck-through list price when the item is discounted, and a recommend
 * button. Rows reuse convertView and look up children through ViewHolder2.findViewCached, so each
 * branch sets both states of the text, background or visibility it touches. Tapping the cover
 * opens the item through Navigator.openH5 with its local item id. The recommend button carries its
 * GoodsBean under R.id.tag_position, which lets one external listener tell which row was tapped.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.Navigator;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.model.javabean.store.GoodsBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.util.ViewHolder2;

public class LiveShowGoodsAdapter extends BaseListAdapter<GoodsBean> {

    /**
     * One listener shared by every row's recommend button. It must read the clicked item from the
     * button's R.id.tag_position tag, because the same instance serves every position.
     */
    private View.OnClickListener itemClickListener;

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LiveShowGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_streaming_goods, null);
        }

        GoodsBean goodsBean = (GoodsBean) getItem(position);
        ImageView cover = (ImageView) ViewHolder2.findViewCached(convertView, R.id.item_live_streaming_goods_iv);
        // The list_loading_goods drawable shows as a placeholder until the resized cover URL
        // finishes loading.
        ImageLoader.getInstance().displayImage(ImageUrls.resizeUrl(getContext(), goodsBean.getPicUrl(), 200), R.drawable.list_loading_goods, cover);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched again by the final position when the tap happens, so the
                // page opened matches the row's current data.
                GoodsBean goodsBean = (GoodsBean) getItem(position);
                Navigator.openH5(getContext(), goodsBean.getLocalItemId(), false);
            }
        });

        TextView index = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_live_streaming_index_tv);
        // The displayed number is 1-based, so the item at position 0 shows "1".
        index.setText(String.valueOf(position + 1));

        TextView title = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_live_streaming_title_tv);
        StringUtils.setText(title, goodsBean.getTitle());

        TextView memberPrice = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_live_streaming_member_price_tv);
        memberPrice.setText(goodsBean.getPromotionPriceText());

        TextView price = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_live_streaming_price_tv);
        // The list price is shown only when it is above the promotion price. For example,
        // promotion 79 against price 99 shows "99" struck through, while equal prices clear the
        // text. The setFlags call replaces all paint flags with strike-through plus anti-alias.
        if (goodsBean.getPromotionPrice() < goodsBean.getPrice()) {
            price.setText(goodsBean.getPriceText());
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        else {
            price.setText("");
        }

        TextView recommend = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_live_streaming_recommend_tv);
        // Both branches set a background, so a recycled row never keeps the filled or outlined
        // style of an earlier item.
        if (goodsBean.isFirstRecommItem()) {
            recommend.setText("");
            ViewBackgroundHelper.getInstance().setRoundBackground(recommend, ScreenUtils.dpToPx(getContext(), 3.0f), Color.parseColor(""));
        }
        else {
            recommend.setText("");
            ViewBackgroundHelper.getInstance().setRoundStrokeBackground(recommend, ScreenUtils.dpToPx(getContext(), 3.0f), R.color.main_color);
        }
        // The tag is set on every bind, so a reused button always points at the GoodsBean it
        // currently shows.
        recommend.setTag(R.id.tag_position, goodsBean);
        if (itemClickListener != null) {
            recommend.setOnClickListener(itemClickListener);
        }

        View border = ViewHolder2.findViewCached(convertView, R.id.item_live_streaming_border_view);
        // Only the last row hides its divider, and INVISIBLE keeps its space. With 5 items,
        // position 4 hides it and positions 0 to 3 show it.
        if (position == getCount() - 1) {
            border.setVisibility(View.INVISIBLE);
        }
        else {
            border.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
