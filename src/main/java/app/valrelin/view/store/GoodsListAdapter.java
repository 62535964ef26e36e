/*
 * Binds GoodsBean items into tiles for a two-column grid. Each tile's size is computed from the
 * screen width, and each tile shows an image, title, price, discount badge, status label,
 * trade-type icon and like state. isCardMode is given at construction and displayMode is set
 * later; displayMode values 1 to 7 change the background and which labels show. Tapping a tile
 * opens the item through Navigator using its local item id. Tapping the like label only sends an
 * analytics event. The tag model supplies the trade-type icons and their sizes.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.Navigator;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.core.App;
import app.valrelin.model.cache.GoodsTagModel;
import app.valrelin.model.javabean.store.GoodsBean;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.image.ImageLoader;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商品列表adapter
 */
public class GoodsListAdapter extends BaseListAdapter<GoodsBean> {

    private static final String LOG_TAG = GoodsListAdapter.class.getName();

    /**
     * When true, getView writes hasLike "1" into every bean it binds, so this changes the model,
     * not only the display.
     */
    private boolean forceLiked = false;

    private boolean isCardMode = false;

    /**
     * Formats prices with two decimals: 12.5 becomes "12.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Taken from the context given to the constructor. The no-argument constructor passes a null
     * context to GoodsTagModel.getInstance.
     */
    private GoodsTagModel tradeTagHelper;

    private int styleType = 0;

    /**
     * Read on every getView, so notifyDataSetChanged is needed after changing it for visible tiles
     * to update.
     */
    private int displayMode = 0;

    private Context context;

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public GoodsListAdapter() {
        super();
        initTradeHelper();
    }

    public GoodsListAdapter(Context context) {
        super(context);
        this.context = context;
        initTradeHelper();
    }

    public GoodsListAdapter(Context context, List<GoodsBean> items) {
        super(context, items);
        this.context = context;
        initTradeHelper();
    }

    public GoodsListAdapter(Context context, boolean isCardMode, int type) {
        super(context);
        this.context = context;
        this.isCardMode = isCardMode;
        this.styleType = type;
        initTradeHelper();
    }

    private void initTradeHelper() {
        tradeTagHelper = GoodsTagModel.getInstance(context);
    }

    public void setForceLiked(boolean forceLiked) {
        this.forceLiked = forceLiked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_list, null);
        }

        final ImageView goodsImageView = ViewHolder2.findViewCached(convertView, R.id.item_goods_iv);
        final TextView titleTv = ViewHolder2.findViewCached(convertView, R.id.item_goods_title_tv);
        final TextView priceTv = ViewHolder2.findViewCached(convertView, R.id.item_goods_price_tv);
        final TextView oldPriceTv = ViewHolder2.findViewCached(convertView, R.id.item_goods_old_price_tv);
        final TextView likeTv = ViewHolder2.findViewCached(convertView, R.id.item_goods_like_tv);
        final TextView toastLikeTv = ViewHolder2.findViewCached(convertView, R.id.item_goods_toast_tv);
        final TextView disCountTv = ViewHolder2.findViewCached(convertView, R.id.item_goods_discount_tv);
        final ImageView iv = ViewHolder2.findViewCached(convertView, R.id.item_national_tag);
        final View itemLeft = ViewHolder2.findViewCached(convertView, R.id.item_goods_left_v);
        final View itemRight = ViewHolder2.findViewCached(convertView, R.id.item_goods_right_v);
        final RelativeLayout layout = ViewHolder2.findViewCached(convertView, R.id.item_goods_rl);
        RelativeLayout backgroundLayout = ViewHolder2.findViewCached(convertView, R.id.item_goods_background_rl);
        final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Two tiles share the screen width minus 30dp. Example: a 1080px screen at density 3 gives
        // (1080 - 90) / 2 = 495px, so the image is 495×495 and the tile is 495 + 255 = 750px tall.
        // Integer division drops any odd pixel.
        final int width = (ScreenUtils.getScreenWidth(getContext())
                - ScreenUtils.dpToPx(getContext(), 30.0F)) / 2;
        ViewGroup.LayoutParams imageParams = goodsImageView.getLayoutParams();
        imageParams.height = width;
        imageParams.width = width;
        goodsImageView.setLayoutParams(imageParams);
        int heightExt = ScreenUtils.dpToPx(getContext(), 85.0F);
        layoutParams.height = width + heightExt;
        layoutParams.width = width;
        layout.setLayoutParams(layoutParams);
        final GoodsBean item = items.get(position);
        // For a null item, the recycled view is returned resized but still showing the contents of
        // whatever it showed before.
        if (item != null) {
            String picUrl = item.getPicUrl();
            String url = ImageUrls.resizeUrl(App.getInstance(), picUrl, 400);
            ImageLoader.getInstance().displayImage(url, R.drawable.store_goods_default, goodsImageView);

            TextView saleNumTv = ViewHolder2.findViewCached(convertView, R.id.item_goods_sale_num_tv);
            // The sales count shows only in mode 1 and only when it is above 0; otherwise it is
            // hidden, so recycled tiles don't keep an old count.
            if (this.displayMode == 1 && item.getSaleNum() > 0) {
                setLayoutBackground(backgroundLayout, R.color.background_color);
                saleNumTv.setVisibility(View.VISIBLE);
                saleNumTv.setText("销量" + item.getSaleNum());
            } else {
                saleNumTv.setVisibility(View.GONE);
            }
            double memberPrice = item.getMemberPrice();
            // setFlags replaces all paint flags with these two, which keeps the old price struck
            // through and antialiased.
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            double normal = item.getPrice();
            LogUtils.info(LOG_TAG, normal + "");
            // 标准价格为空或为0时使用促销价
            normal = (StringUtils.isEmpty("" + normal) || normal == 0) ? Double.valueOf(item.getPromotionPrice()) : normal;
            bindPrice(priceTv, oldPriceTv, memberPrice, normal);
            likeTv.setText("" + item.getLikeNum());
            // Card mode draws an inner border with one pixel of padding, always hides the old
            // price and never applies the pre-sale tag.
            if (isCardMode) {
                layout.setPadding(1, 1, 1, 1);
                ViewBackgroundHelper.getInstance().setInnerBorderBackground(layout);
                itemLeft.setVisibility(View.VISIBLE);
                itemRight.setVisibility(View.VISIBLE);
                goodsImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                oldPriceTv.setVisibility(View.GONE);
                StringUtils.setText(titleTv, item.getTitle());
            } else {
                itemLeft.setVisibility(View.GONE);
                itemRight.setVisibility(View.GONE);

                if (1 == item.getIsPreSale()) {
                    // The two-character prefix at 0..2 is the part replaced by the pre-sale icon.
                    setPreSaleTag(titleTv, "预售" + item.getTitle(), 0, 2);
                } else {
                    StringUtils.setText(titleTv, item.getTitle());
                }
            }
            // Sets the tile background for modes 3 to 7; modes 5, 6 and 7 also hide the like
            // label.
            switch (displayMode) {
                case 3:
                    setLayoutBackground(backgroundLayout, R.color.background_color);
                    break;
                case 4:
                    setLayoutBackground(backgroundLayout, android.R.color.white);
                    break;
                case 5:
                    setLayoutBackground(backgroundLayout, R.color.background_color);
                    likeTv.setVisibility(View.GONE);
                    break;
                case 6:
                    likeTv.setVisibility(View.GONE);
                    setLayoutBackground(backgroundLayout, android.R.color.white);
                    break;
                case 7:
                    setLayoutBackground(backgroundLayout, R.color.white);
                    likeTv.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }

            // Whatever this sets on toastLikeTv, the status check below sets its visibility again
            // for every item.
            if (this.displayMode == 2) {
                likeTv.setVisibility(View.GONE);
                setLayoutBackground(backgroundLayout, R.color.background_color);
            } else {
                toastLikeTv.setVisibility(View.GONE);
            }
            // Status 1 shows the off-shelf label, status 2 shows the sold-out label, and any other
            // status hides the label, in every display mode.
            if (item.getItemStatus() == 1) {
                toastLikeTv.setVisibility(View.VISIBLE);
                toastLikeTv.setText("已下架");
            } else if (item.getItemStatus() == 2) {
                toastLikeTv.setVisibility(View.VISIBLE);
                toastLikeTv.setText("已售罄");
            } else {
                toastLikeTv.setVisibility(View.GONE);
            }


            String discount = StringUtils.isEmpty(item.getDiscount()) == false ? item.getDiscount() : "";
            bindDiscount(disCountTv, item, memberPrice, discount);
            String bonded_icon_url = tradeTagHelper.getBondedIconUrl();
            String directMow_icon_url = tradeTagHelper.getDirectMailIconUrl();

            // Trade type 1 shows the bonded icon and type 2 the direct-mail icon, each only when
            // its url is non-empty. The tag model adjusts the icon's layout params in place before
            // the image loads.
            if (1 == item.getItemTradeType() && !StringUtils.isEmpty(bonded_icon_url)) {
                iv.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams b = iv.getLayoutParams();
                tradeTagHelper.applyBondedIcon(b);
                ImageLoader.getInstance().displayImage(bonded_icon_url, iv);
            } else if (2 == item.getItemTradeType() && !StringUtils.isEmpty(directMow_icon_url)) {
                iv.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams b = iv.getLayoutParams();
                tradeTagHelper.applyDirectMailIcon(b);
                ImageLoader.getInstance().displayImage(directMow_icon_url, iv);
            } else {
                iv.setVisibility(View.GONE);
            }

            if (forceLiked) {
                item.setHasLike("1");
            }
            // A hasLike of 1 picks the selected icon; any other value picks the unchecked one.
            if (item.getHasLike() == 1) {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.goods_ic_selected, 0, 0, 0);
            } else {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.goods_ic_unchecked, 0, 0, 0);
            }
            // The like label ends up hidden for every item, whatever the earlier branches set.
            likeTv.setVisibility(View.GONE);
            // One listener is shared by all tiles; the position tag tells it which item was
            // tapped.
            layout.setOnClickListener(itemClickListener);
            layout.setTag(R.id.tag_position, position);

            likeTv.setOnClickListener(likeClickListener);
            likeTv.setTag(R.id.tag_position, position);
        }
        return convertView;
    }

    /**
     * The badge shows only when the item's own price differs from the member price and the
     * discount parses strictly between 0 and 10. Example: "8.0" becomes "8" and then "8折\n特惠",
     * while "8.5" keeps its decimal. The comparison uses getPrice, not the promotion-price
     * fallback from getView.
     */
    private void bindDiscount(TextView disCountTv, GoodsBean item, double memberPrice, String originDiscount) {
        String discount;
        if (item.getPrice() != memberPrice && !StringUtils.isEmpty(originDiscount) && VersionParser.toDouble(originDiscount) > 0 && VersionParser.toDouble(originDiscount) < 10) {
            discount = trimTrailingZero(originDiscount) + "折\n特惠";
            disCountTv.setText(discount);
            disCountTv.setVisibility(View.VISIBLE);
        } else {
            disCountTv.setVisibility(View.GONE);
        }
    }

    private void setLayoutBackground(RelativeLayout relativeLayout, int background_color) {
        relativeLayout.setBackgroundColor(getContext().getResources().getColor(background_color));
    }

    /**
     * Example: member 79 and normal 99 give "¥79.00" with "¥99.00" struck through and visible.
     * Member 99 and normal 99 hide the old price. With member 0, the normal price is shown and the
     * old price text is cleared, but its visibility is left as it was.
     */
    private void bindPrice(TextView priceTv, TextView oldPriceTv, double member_price, double normal_price) {
        if (member_price > 0) {
            priceTv.setText("¥" + priceFormat.format(member_price));
            if (member_price != normal_price) {
                oldPriceTv.setText("¥" + priceFormat.format(normal_price));
            }
            if (member_price < normal_price) {
                oldPriceTv.setVisibility(View.VISIBLE);
            } else {
                oldPriceTv.setVisibility(View.GONE);
            }
        } else {
            priceTv.setText("¥" + priceFormat.format(normal_price));
            oldPriceTv.setText("");
        }
    }

    /**
     * Looks up the item by the position tag and does nothing if the item is missing or has no
     * local id. Otherwise it sends the like event when hasLike is 1 and the cancel event when it
     * isn't.
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            GoodsBean item = items.get(position);
            if (item == null || StringUtils.isEmpty(item.getLocalItemId())) {
                return;
            }
            if (item.getHasLike() == 1) {
                MobclickAgent.onEvent(context, "goodsLikeEvent");
            } else {
                MobclickAgent.onEvent(context, "goodsCancelLikeEvent");
            }

            if (item.getItemType() > 0) {
            }

        }
    };

    /**
     * Opens the item by its local item id; tiles whose item is null or has an empty id ignore the
     * tap.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag(R.id.tag_position);
            LogUtils.debug(LOG_TAG, "position=" + tag);
            GoodsBean item = items.get(tag);
            if (item == null || StringUtils.isEmpty(item.getLocalItemId())) {
                return;
            }
            Navigator.openH5(context,item.getLocalItemId(),false);
        }
    };

    /**
     * The icon is shrunk to five sixths of its size by integer division: 60×30 becomes 50×25. The
     * span replaces the characters from start to end, and the movement method is cleared so the
     * text is not handled as links.
     */
    private void setPreSaleTag(TextView discriptionTv, String discription, int start, int end) {
        SpannableString spannableString = new SpannableString(discription);
        Drawable icon = getContext().getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
        icon.setBounds(0, 0, icon.getIntrinsicWidth() - icon.getIntrinsicWidth() / 6, icon.getIntrinsicHeight() - icon.getIntrinsicHeight() / 6);
        ImageSpan imgSpan = new ImageSpan(icon);
        spannableString.setSpan(imgSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        discriptionTv.setText(spannableString);
        discriptionTv.setMovementMethod(null);
    }

    private String calcDiscount(double member_price, double normal_price) {
        if (member_price == 0.0d) {
            return "10";
        }
        return (new DecimalFormat("0.0")).format(normal_price / member_price * 10);
    }

    /**
     * For a positive value, the part from the point onward is dropped when the first digit after
     * the point is 0: "8.0" becomes "8" and "8.5" is unchanged. Zero, negative and unparsable
     * values become an empty string.
     */
    private String trimTrailingZero(String str) {
        if (VersionParser.toDouble(str) > 0) {
            int pointIndex = str.indexOf(".");
            String nextStr = String.valueOf(str.charAt(pointIndex + 1));
            if (nextStr.equals("0")) {
                str = str.substring(0, pointIndex);
            }
        } else {
            str = "";
        }
        return str;
    }
}
