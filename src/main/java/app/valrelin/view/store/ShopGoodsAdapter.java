/*
 * Binds a shop's goods into RecyclerView rows and routes row taps through a ShopGoodsListener.
 * Each row shows a title, with an icon variant for presale items, and a cross-border badge chosen
 * by trade type. It also shows sales and a single price or a price range. A commission block
 * appears either split into service and spread amounts or as one commission. Outside mode 2 it
 * also shows a recommend toggle whose tap calls GuiderApi; on success the item's flag is updated,
 * the list is redrawn and onRecommendChanged fires. setGoods appends to the list and clearGoods
 * empties it, so the two together make a full refresh.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.cache.GoodsTagModel;
import app.valrelin.model.javabean.store.MyShopBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品列表适配器
 */
public class ShopGoodsAdapter extends RecyclerView.Adapter<ShopGoodsAdapter.ShopGoodsViewHolder> implements View.OnClickListener {
    public interface ShopGoodsListener {
        /**
         * Fired on a share tap with the bean tagged on that row.
         */
        void onShareClicked(MyShopBean.ShopGoodsBean item);

        /**
         * Fired after a recommend change succeeds, once the adapter has been redrawn.
         */
        void onRecommendChanged();
    }

    private static final String DEFAULT_TEXT = "";

    private Context context;
    private ShopGoodsListener listener;

    private List<MyShopBean.ShopGoodsBean> goodsList = new ArrayList<>();
    /**
     * Formats prices and commission amounts shown on rows.
     */
    DecimalFormat priceFormat = new DecimalFormat("");
    /**
     * Supplies badge icon URLs and sizes the badge's layout params before the image loads.
     */
    private GoodsTagModel urlHelper;
    /**
     * Display mode passed to setGoods; value 2 hides the recommend area on every row at the next
     * bind.
     */
    private int mode;

    @Override
    public ShopGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ShopGoodsViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The context must be a BaseActivity, because bindHolder and toggleRecommend cast it.
     */
    ShopGoodsAdapter(Context context, ShopGoodsListener listener) {
        this.context = context;
        this.listener = listener;
        this.urlHelper = new GoodsTagModel(context);
    }

    public void clearGoods() {
        if (goodsList != null) {
            goodsList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so clearGoods must run first when loading a new list. With
     * null goods only the mode changes, and rows still redraw.
     */
    public void setGoods(List<MyShopBean.ShopGoodsBean> goods, int mode) {
        this.mode = mode;
        if (goods != null) {
            goodsList.addAll(goods);
        }
        notifyDataSetChanged();
    }

    /**
     * The holder looks up and caches all child views once, so bindHolder does no view searches.
     */
    public ShopGoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_managerstore, null);

        return new ShopGoodsViewHolder(convertView);
    }

    public void bindHolder(ShopGoodsViewHolder holder, int position) {
        MyShopBean.ShopGoodsBean item = goodsList.get(position);
        String imageUrl = item.getPicUrl();

        // Presale items get the title drawn with an icon through Navigator; other items use plain
        // text.
        if (item.getIsPreSale() == 1) {
            Navigator.showTextWithIcon(((BaseActivity) context), holder.titleText, DEFAULT_TEXT + item.getTitle(),
                    0, 2);
        } else {
            holder.titleText.setText(item.getTitle());
        }

        String bondedIconUrl = urlHelper.getBondedIconUrl();

        String directMailUrl = urlHelper.getDirectMailIconUrl();


        // Trade type 1 shows the bonded badge and 2 the direct-mail badge, and each only when its
        // URL is non-empty. Every path sets visibility so a recycled row cannot keep an earlier
        // row's badge.
        switch (item.getItemTradeType()) {
            case 1:
                if (!StringUtils.isEmpty(bondedIconUrl)) {
                    holder.crossBorderIcon.setVisibility(View.VISIBLE);
                    urlHelper.applyBondedIcon(holder.crossBorderIcon.getLayoutParams());
                    ImageLoader.getInstance().displayImage(bondedIconUrl, -1, holder.crossBorderIcon);
                } else {
                    holder.crossBorderIcon.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (!StringUtils.isEmpty(directMailUrl)) {
                    holder.crossBorderIcon.setVisibility(View.VISIBLE);
                    urlHelper.applyDirectMailIcon(holder.crossBorderIcon.getLayoutParams());
                    ImageLoader.getInstance().displayImage(directMailUrl, -1, holder.crossBorderIcon);
                } else {
                    holder.crossBorderIcon.setVisibility(View.GONE);
                }
                break;
            default:
                holder.crossBorderIcon.setVisibility(View.GONE);
                break;
        }


        if (mode == 2) {
            holder.recommendLayout.setVisibility(View.GONE);
        } else {
            holder.recommendLayout.setVisibility(View.VISIBLE);
            // Zero means not recommended and shows the grey icon; any other value shows the red
            // one.
            if (item.getIsRecommend() == 0) {
                holder.recommendText.setText(DEFAULT_TEXT);
                holder.recommendIcon.setImageResource(R.drawable.ic_praise_grey);
            } else {
                holder.recommendText.setText(DEFAULT_TEXT);
                holder.recommendIcon.setImageResource(R.drawable.ic_product_red);
            }
        }

        holder.salesText.setText(DEFAULT_TEXT + item.getSaleNum());
        // When getIsHasSku equals DEFAULT_TEXT the price range string is shown; otherwise the
        // single price is formatted.
        if (DEFAULT_TEXT.equals(item.getIsHasSku())) {
            holder.priceText.setText(DEFAULT_TEXT + item.getPriceRange());
        } else {
            holder.priceText.setText(DEFAULT_TEXT + priceFormat.format(item.getPrice()));
        }

        // The split layout is used only when both service and spread commissions are non-zero. For
        // example, service 3 and spread 0 fall through to the single commission view.
        if (item.getServerCommission() != 0 && item.getSpreadCommission() != 0) {
            holder.serviceSpreadLayout.setVisibility(View.VISIBLE);
            holder.commissionLayout.setVisibility(View.GONE);

            if (item.getServerCommission() != 0) {
                StringUtils.setText(holder.dividedText, DEFAULT_TEXT + priceFormat.format(item.getServerCommission()));
                holder.serviceCommissionLayout.setVisibility(View.VISIBLE);
            } else {
                holder.serviceCommissionLayout.setVisibility(View.GONE);
            }

            if (0 != item.getSpreadCommission()) {
                StringUtils.setText(holder.spreadCommissionText, DEFAULT_TEXT + priceFormat.format(item.getSpreadCommission()));
                holder.spreadCommissionLayout.setVisibility(View.VISIBLE);
            } else {
                holder.spreadCommissionLayout.setVisibility(View.GONE);
            }

        } else {
            holder.serviceSpreadLayout.setVisibility(View.GONE);
            holder.commissionLayout.setVisibility(View.VISIBLE);
            // A zero commission shows DEFAULT_TEXT; a non-zero one shows the range or formatted
            // amount under the same getIsHasSku rule as the price.
            if (item.getCommission() != 0) {
                if (DEFAULT_TEXT.equals(item.getIsHasSku())) {
                    holder.commissionText.setText(DEFAULT_TEXT + item.getCommissionRange());
                } else {
                    holder.commissionText.setText(DEFAULT_TEXT + priceFormat.format(item.getCommission()));
                }
            } else {
                holder.commissionText.setText(DEFAULT_TEXT);
            }

        }

        // The image URL is resized to 300 before loading, with a default drawable shown until it
        // arrives.
        imageUrl = ImageUrls.resizeUrl(context, imageUrl, 300);
        ImageLoader.getInstance().displayImage(imageUrl, R.drawable.store_goods_default, holder.goodsImage);

        // The recommend area is tagged with the position, while share and info areas carry the
        // bean, and onClick reads each by view id. Tags are reset on every bind so recycled rows
        // point at their current item.
        holder.recommendLayout.setTag(position);
        holder.recommendLayout.setOnClickListener(this);

        holder.shareLayout.setTag(item);
        holder.shareLayout.setOnClickListener(this);

        holder.goodsInfoLayout.setTag(item);
        holder.goodsInfoLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Looks up the item by the position tagged at bind time, then sends the guider id, item id,
     * target state and item type to GuiderApi.
     */
    private void toggleRecommend(View v) {
        int position = (Integer) v.getTag();
        final MyShopBean.ShopGoodsBean item = goodsList.get(position);

        String guiderId = DEFAULT_TEXT + AppSettings.currentGuider.getGuiderId();

        String itemId = item.getLocalItemId();

        String willToggle = item.getIsRecommend() == 1 ? DEFAULT_TEXT : DEFAULT_TEXT;
        final String previousState = willToggle;

        // On success the item's recommend flag is updated before the redraw, so the icon reflects
        // the new state. onFinished shows a toast.
        ApiRequest request = new ApiRequest((BaseActivity) context) {
            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (previousState == "") {
                    ToastUtils.showToast(activity, DEFAULT_TEXT);
                    item.setIsRecommend(DEFAULT_TEXT);
                } else {
                    ToastUtils.showToast(activity, DEFAULT_TEXT);
                    item.setIsRecommend(DEFAULT_TEXT);
                }
                ShopGoodsAdapter.this.notifyDataSetChanged();

                ShopGoodsAdapter.this.listener.onRecommendChanged();
            }

            @Override
            public void onFinished(int state) {
                ToastUtils.showToast(activity, DEFAULT_TEXT);
            }
        };

        GuiderApi.getInstance().updateNewGuiderProductRecomm(guiderId, itemId, willToggle, DEFAULT_TEXT + item.getItemType(), request);
    }

    @Override
    public void onClick(View v) {
        // Share hands the tagged bean to the listener, recommend calls the API, and the info area
        // opens the item's H5 page when a bean is tagged.
        switch (v.getId()) {
            case R.id.rl_share_darensm:
                MyShopBean.ShopGoodsBean item = (MyShopBean.ShopGoodsBean) v.getTag();
                listener.onShareClicked(item);
                break;

            case R.id.rl_recommended_darensm:
                toggleRecommend(v);

                break;
            case R.id.ll_goodsinfo_darensm:
                item = (MyShopBean.ShopGoodsBean) v.getTag();
                if (item != null) {
                    Navigator.openH5(context, item.getLocalItemId(), false);
                }
                break;
        }
    }


    /**
     * Caches every row view once through ViewHolder2 so binding touches fields only.
     */
    class ShopGoodsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView goodsImage;
        private final ImageView recommendIcon;

        private final TextView titleText;
        private final TextView priceText;
        private final TextView commissionText;
        private final TextView recommendText;
        private final TextView dividedText;
        private final TextView spreadCommissionText;
        private final TextView dividedLabel;
        private final TextView spreadCommissionLabel;


        private final TextView salesText;

        private final RelativeLayout recommendLayout;
        private final RelativeLayout shareLayout;
        private final RelativeLayout goodsInfoLayout;
        private final ImageView crossBorderIcon;
        private final LinearLayout serviceCommissionLayout;
        private final LinearLayout spreadCommissionLayout;
        private final LinearLayout serviceSpreadLayout;

        private final LinearLayout commissionLayout;

        public ShopGoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) ViewHolder2.findViewCached(itemView, R.id.img_goods_darensm);
            recommendIcon = (ImageView) ViewHolder2.findViewCached(itemView, R.id.img_recommended_darensm);
            titleText = (TextView) ViewHolder2.findViewCached(itemView, R.id.tv_goodsname_darensm);
            priceText = (TextView) ViewHolder2.findViewCached(itemView, R.id.tv_price_darensm);
            recommendText = (TextView) ViewHolder2.findViewCached(itemView, R.id.tv_recommended_darensm);
            dividedText = (TextView) ViewHolder2.findViewCached(itemView, R.id.tv_dividedmoney_darensm);//服务提成
            salesText = (TextView) ViewHolder2.findViewCached(itemView, R.id.tv_sales_darensm);
            recommendLayout = (RelativeLayout) ViewHolder2.findViewCached(itemView, R.id.rl_recommended_darensm);
            shareLayout = (RelativeLayout) ViewHolder2.findViewCached(itemView, R.id.rl_share_darensm);
            goodsInfoLayout = (RelativeLayout) ViewHolder2.findViewCached(itemView, R.id.ll_goodsinfo_darensm);
            crossBorderIcon = (ImageView) ViewHolder2.findViewCached(itemView, R.id.ivCrossBorderProduct);
            commissionText = (TextView) ViewHolder2.findViewCached(itemView, R.id.commitionTv);

            spreadCommissionText = (TextView) ViewHolder2.findViewCached(itemView, R.id.tv_dividedmoney_darensm2);
            spreadCommissionLabel = (TextView) ViewHolder2.findViewCached(itemView, R.id.tv_dividedtv_darensm2);
            dividedLabel = (TextView) ViewHolder2.findViewCached(itemView, R.id.tv_dividedtv_darensm);

            serviceCommissionLayout = (LinearLayout) ViewHolder2.findViewCached(itemView, R.id.llyt_service_commission);
            spreadCommissionLayout = (LinearLayout) ViewHolder2.findViewCached(itemView, R.id.llyt_spread_commission);
            serviceSpreadLayout = (LinearLayout) ViewHolder2.findViewCached(itemView, R.id.mService_spread_commisitionLl);
            commissionLayout = (LinearLayout) ViewHolder2.findViewCached(itemView, R.id.mCommitionLl);
        }
    }
}
