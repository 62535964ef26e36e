/*
 * RecyclerView adapter that shows a shop's goods list as item_managerstore rows and handles each
 * row's taps. Rows come only from setData(), which appends to the list, and clear(), which empties
 * it, so a caller reloading the list must clear() first or rows pile up. onBindViewHolder fills
 * the title, trade-type badge, recommend state, sales, price, commission block and thumbnail. It
 * also tags three tappable areas with the row position or the bean and routes them to onClick().
 * Recommend taps go through recommendedTop() to ApiClient and, on success, back to the host via
 * ShopItemEvent.updateAdapter(); share and detail taps go to shareProduct() or Navigator.openH5().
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
import app.valrelin.api.ApiClient;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.MyShopBean;
import app.valrelin.model.cache.GoodsTagModel;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyShopRcyAdapter extends RecyclerView.Adapter<MyShopRcyAdapter.ShopViewHolder> implements View.OnClickListener{
    /**
     * Assigned only here and never replaced in this class, so rows change only through clear() and
     * setData().
     */
    private List<MyShopBean.ShopGoodsBean> shopGoodsBeanList = new ArrayList<>();
    private static final String TAG = "";
    private Context context;
    private ShopItemEvent itemEvent;
    /**
     * Taken from the latest setData() call; the value 2 hides the recommend area on every row.
     */
    private int shopType;
    //处理价格
    DecimalFormat df = new DecimalFormat("");
    /**
     * Supplies the bonded and direct-mail badge icon URLs and lets them adjust the badge's layout
     * params.
     */
    private GoodsTagModel goodsTagModelWork;

    /**
     * The context is cast to BaseActivity for pre-sale titles and for the recommend callback, so
     * it must be a BaseActivity.
     */
    MyShopRcyAdapter(Context context, ShopItemEvent event){
        this.context = context;
        this.itemEvent = event;
        goodsTagModelWork=new GoodsTagModel(context);
    }

    public void clear(){
        if (shopGoodsBeanList != null) {
            shopGoodsBeanList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces: calling it with 10 items and then 5 gives 15 rows unless
     * clear() runs in between. A null list adds nothing but still updates shopType and refreshes
     * the rows.
     */
    public void setData(List<MyShopBean.ShopGoodsBean>  shopGoodsBeans,int shopType){
        this.shopType = shopType;
        if (shopGoodsBeans != null) {
            shopGoodsBeanList.addAll(shopGoodsBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ShopViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_managerstore, null));
    }

    @Override
    public void onBindViewHolder(ShopViewHolder shopViewHolder, int position) {
        MyShopBean.ShopGoodsBean shopGoodsBean = shopGoodsBeanList.get(position);
        String picUrl = shopGoodsBean.getPicUrl();
        //标签
        if (shopGoodsBean.getIsPreSale() == 1) {
            Navigator.showTextWithIcon((BaseActivity) (context),shopViewHolder.goodsNameTv, "" + shopGoodsBean.getTitle(), 0, 2);
        } else{          //不是预售商品
            shopViewHolder.goodsNameTv.setText(shopGoodsBean.getTitle());
        }
        String  borderIconNation= goodsTagModelWork.getBondedIconUrl();
        String  borderIconWorld= goodsTagModelWork.getDirectMailIconUrl();
        //标签
        switch (shopGoodsBean.getItemTradeType()){
            case 1:
                if(StringUtils.isEmpty(borderIconNation)){
                    shopViewHolder.ivCrossBorderProduct.setVisibility(View.GONE);
                }else{
                    shopViewHolder.ivCrossBorderProduct.setVisibility(View.VISIBLE);
                    // The layout params are adjusted before the image loads, so the badge takes
                    // the size the model chooses for this icon type.
                    goodsTagModelWork.applyBondedIcon(shopViewHolder.ivCrossBorderProduct.getLayoutParams());
                    ImageLoader.getInstance().displayImage(borderIconNation, -1, shopViewHolder.ivCrossBorderProduct);
                }
                break;
            case 2:
                if(StringUtils.isEmpty(borderIconWorld)){
                    shopViewHolder.ivCrossBorderProduct.setVisibility(View.GONE);
                }else{
                    shopViewHolder.ivCrossBorderProduct.setVisibility(View.VISIBLE);
                    goodsTagModelWork.applyDirectMailIcon(shopViewHolder.ivCrossBorderProduct.getLayoutParams());
                    ImageLoader.getInstance().displayImage(borderIconWorld, -1, shopViewHolder.ivCrossBorderProduct);
                }
                break;
            default:
                shopViewHolder.ivCrossBorderProduct.setVisibility(View.GONE);
                break;
        }

        // The recommend area is shown for every shop type except 2. When shown, its icon is grey
        // for isRecommend 0 and red for any other value.
        if(shopType==2){
            shopViewHolder.recommendedRl.setVisibility(View.GONE);
        }else{
            shopViewHolder.recommendedRl.setVisibility(View.VISIBLE);
            if (shopGoodsBean.getIsRecommend() == 0) {
                shopViewHolder.recommendTv.setText("");
                shopViewHolder.recommendIv.setImageResource(R.drawable.ic_praise_grey);
            } else {
                shopViewHolder.recommendTv.setText("");
                shopViewHolder.recommendIv.setImageResource(R.drawable.ic_product_red);
            }
        }
        shopViewHolder.salesTv.setText("" + shopGoodsBean.getSaleNum());
        // The SKU flag picks the text: when it equals this literal, the price-range string is
        // shown unformatted; otherwise the single price goes through df.
        if ("".equals(shopGoodsBean.getIsHasSku())) {
            shopViewHolder.priceTv.setText("" + shopGoodsBean.getPriceRange());
        } else {
            shopViewHolder.priceTv.setText("" + df.format(shopGoodsBean.getPrice()));
        }

        // The split server/spread layout is used only when both commissions are nonzero. For
        // example, a server commission of 1.5 with a spread commission of 0 falls to the else
        // branch and shows the single-commission layout instead.
        if((shopGoodsBean.getServerCommission()!=0.00&&shopGoodsBean.getSpreadCommission()!=0.00)){
            shopViewHolder.mService_spread_commisitionLl.setVisibility(View.VISIBLE);
            shopViewHolder.comisitionLl.setVisibility(View.GONE);
            if ( shopGoodsBean.getServerCommission()!=0.00) {
                StringUtils.setText(shopViewHolder.dividedMoneyTv, "" + df.format(shopGoodsBean.getServerCommission()));
                shopViewHolder.serviceCommissionLayout.setVisibility(View.VISIBLE);
            } else {
                shopViewHolder.serviceCommissionLayout.setVisibility(View.GONE);
            }
            if (0.00 !=shopGoodsBean.getSpreadCommission()) {
                StringUtils.setText(shopViewHolder.dividedMoneyDarensm2Tv, "" + df.format(shopGoodsBean.getSpreadCommission()));
                shopViewHolder.spreadCommissionLayout.setVisibility(View.VISIBLE);
            } else {
                shopViewHolder.spreadCommissionLayout.setVisibility(View.GONE);
            }
        }else{
            shopViewHolder.mService_spread_commisitionLl.setVisibility(View.GONE);
            shopViewHolder.comisitionLl.setVisibility(View.VISIBLE);
            // A zero commission clears the text. Otherwise the same SKU-flag test as the price
            // chooses between the commission range and the formatted single commission.
            if (shopGoodsBean.getCommission() != 0.00) {
                if ("".equals(shopGoodsBean.getIsHasSku())) {
                    shopViewHolder.commisitionTv.setText("" + shopGoodsBean.getCommissionRange());
                } else {
                    shopViewHolder.commisitionTv.setText("" + df.format(shopGoodsBean.getCommission()));
                }
            } else {
                shopViewHolder.commisitionTv.setText("");
            }
        }

        // Requests a 300-wide resized copy of the picture and shows store_goods_default until it
        // loads.
        String thumbUrl = ImageUrls.resizeUrl(context, picUrl, 300);
        ImageLoader.getInstance().displayImage(thumbUrl, R.drawable.store_goods_default, shopViewHolder.goodsIv);
        // The recommend area carries the Integer position, which recommendedTop() reads back. The
        // share and detail areas carry the bean itself. The adapter is the listener for all three.
        shopViewHolder.recommendedRl.setTag(position);
        shopViewHolder.recommendedRl.setOnClickListener(this);
        shopViewHolder.shareRl.setTag(shopGoodsBean);
        shopViewHolder.shareRl.setOnClickListener(this);
        shopViewHolder.goodsInfoLl.setTag(shopGoodsBean);
        shopViewHolder.goodsInfoLl.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return shopGoodsBeanList.size();
    }

    /**
     * Holds every child view that the row binding touches, looked up once when the holder is
     * created.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder{
        private final ImageView goodsIv;
        private final ImageView recommendIv;
        private final TextView goodsNameTv;
        private final TextView priceTv;
        private final TextView recommendTv;
        private final TextView dividedMoneyTv;
        private final TextView salesTv;
        private final RelativeLayout recommendedRl;
        private final RelativeLayout shareRl;
        private final RelativeLayout goodsInfoLl;
        private final ImageView ivCrossBorderProduct;
        private final TextView dividedMoneyDarensm2Tv;
        private final TextView dividedTvDarensm2Tv;
        private final TextView dividedTvDarensmTv;
        private final LinearLayout serviceCommissionLayout;
        private final LinearLayout spreadCommissionLayout;
        private final LinearLayout mService_spread_commisitionLl;
        private final LinearLayout comisitionLl;
        private final TextView commisitionTv;

        public ShopViewHolder(View itemView) {
            super(itemView);
            goodsIv = ViewHolder2.findViewCached(itemView, R.id.img_goods_darensm);
            recommendIv =  ViewHolder2.findViewCached(itemView, R.id.img_recommended_darensm);
            goodsNameTv =  ViewHolder2.findViewCached(itemView, R.id.tv_goodsname_darensm);
            priceTv =  ViewHolder2.findViewCached(itemView, R.id.tv_price_darensm);
            recommendTv =  ViewHolder2.findViewCached(itemView, R.id.tv_recommended_darensm);
            dividedMoneyTv =  ViewHolder2.findViewCached(itemView, R.id.tv_dividedmoney_darensm);
            salesTv =  ViewHolder2.findViewCached(itemView, R.id.tv_sales_darensm);
            recommendedRl =  ViewHolder2.findViewCached(itemView, R.id.rl_recommended_darensm);
            shareRl =  ViewHolder2.findViewCached(itemView, R.id.rl_share_darensm);
            goodsInfoLl =  ViewHolder2.findViewCached(itemView, R.id.ll_goodsinfo_darensm);
            ivCrossBorderProduct =  ViewHolder2.findViewCached(itemView, R.id.ivCrossBorderProduct);
            dividedMoneyDarensm2Tv =  ViewHolder2.findViewCached(itemView, R.id.tv_dividedmoney_darensm2);
            dividedTvDarensm2Tv =  ViewHolder2.findViewCached(itemView, R.id.tv_dividedtv_darensm2);
            dividedTvDarensmTv =  ViewHolder2.findViewCached(itemView, R.id.tv_dividedtv_darensm);
            serviceCommissionLayout =  ViewHolder2.findViewCached(itemView, R.id.llyt_service_commission);
            spreadCommissionLayout =  ViewHolder2.findViewCached(itemView, R.id.llyt_spread_commission);
            mService_spread_commisitionLl= ViewHolder2.findViewCached(itemView, R.id.mService_spread_commisitionLl);
            comisitionLl= ViewHolder2.findViewCached(itemView, R.id.mCommitionLl);
            commisitionTv= ViewHolder2.findViewCached(itemView, R.id.commitionTv);
        }
    }



    //设置推荐
    private void recommendedTop(View view) {

        // Relies on the Integer tag set in onBindViewHolder; the position is the one from the
        // row's last bind.
        int position = (Integer) view.getTag();
        final MyShopBean.ShopGoodsBean shopGoodsBean = shopGoodsBeanList.get(position);
        // AppSettings.currentGuider must be non-null by the time a row's recommend area is tapped.
        String guiderId = "" + AppSettings.currentGuider.getGuiderId();
        String itemId = shopGoodsBean.getLocalItemId();
        //推荐和取消推荐对应的状态
        final String recommendFlag = shopGoodsBean.getIsRecommend() == 1 ? "" : "";
        // On success the callback shows a toast, updates the bean's recommend state, rebinds all
        // rows and tells the host through updateAdapter(). On error it only shows a toast and
        // leaves the bean unchanged.
        CustomerInfoCallback recommendedTopCallback = new CustomerInfoCallback((BaseActivity) context) {
            @Override
            public void onResult(ResponseData responseData) {
                if (recommendFlag == "") {
                    ToastUtils.show(activity, "");
                    shopGoodsBean.setIsRecommend("");
                } else {
                    ToastUtils.show(activity, "");
                    shopGoodsBean.setIsRecommend("");
                }
                notifyDataSetChanged();
                itemEvent.updateAdapter();
            }

            @Override
            public void onError(int what) {
                ToastUtils.show(activity, "");
            }
        };
        // The item type is sent to ApiClient as a string, together with the guider id, local item
        // id and flag.
        ApiClient.getInstance().updateRecommend(guiderId, itemId, recommendFlag,"" + shopGoodsBean.getItemType(), recommendedTopCallback);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the three areas tagged in onBindViewHolder; clicks from any
        // other view are ignored.
        switch (v.getId()){
            case R.id.rl_recommended_darensm:{
                recommendedTop(v);
            }
            break;

            case R.id.rl_share_darensm:{
                MyShopBean.ShopGoodsBean bean = (MyShopBean.ShopGoodsBean) v.getTag();
                itemEvent.shareProduct(bean);
            }
            break;
            case R.id.ll_goodsinfo_darensm:{
                MyShopBean.ShopGoodsBean bean = (MyShopBean.ShopGoodsBean) v.getTag();
                // Opens the detail page by local item id only when the tag holds a bean.
                if (bean != null) {
                    Navigator.openH5(context,bean.getLocalItemId(),false);
                }
            }
            break;
        }
    }

    /**
     * Implemented by the host. shareProduct() receives the tapped bean, and updateAdapter() is
     * called after each successful recommend change.
     */
    public interface ShopItemEvent{
        void shareProduct(MyShopBean.ShopGoodsBean shopGoodsBean);
        void updateAdapter();
    }

}
