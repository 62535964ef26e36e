/*
 * Drives a RecyclerView of a guider's dynamic posts with a header and a single footer.
 * setHeaderView must run before setData, because it creates the inner DynamicAdapter and wraps it
 * in HeaderFooterRecyclerAdapter. setData adds pages and records the server total, and
 * updateEmptyState uses both to switch the footer between an empty placeholder and an end-of-list
 * view. Every item click stores its bean in selectedDynamic. The detail, praise, share, top and
 * delete actions, and the async callbacks behind them, all read that field. They therefore act on
 * the most recently tapped item.
 */
package app.valrelin.view.guiderStation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guiderStation.ShoppersDynamicBean;
import app.valrelin.model.javabean.guiderStation.ShoppersDynamicBean.DynamicInfoBean;
import app.valrelin.model.javabean.guiderStation.ShoppersDynamicBean.PicUrlList;
import app.valrelin.model.webpage.WebUrlHelper;
import app.valrelin.view.ValrelinDialog;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;

public class ShoppersDynamicView implements MoreMenuDialog.MoreMenuListener {
    private static final String TAG = "ShoppersDynamicView";
    private ShoppersSaidActivity activity;
    private RecyclerView recyclerView;
    private DynamicAdapter adapter;
    private HeaderFooterRecyclerAdapter wrapperAdapter;
    private View footerView;
    /**
     * Created lazily on first use and reused for every item, with the listener set again on each
     * show.
     */
    private MoreMenuDialog moreMenu = null;
    /**
     * Shared between the click handler, the more-menu actions and the delete confirmation. A later
     * tap replaces it before an earlier dialog resolves.
     */
    private ShoppersDynamicBean.DynamicInfoBean selectedDynamic;
    private View emptyFooter;
    private View shoppersFooter;
    /**
     * Copied onto the bean just before sharing.
     */
    private String guiderSignature;
    private GuiderDynamicShare dynamicStore;
    private View headerView;
    /**
     * The total from the last setData call. updateEmptyState compares it with the loaded count to
     * decide whether the end-of-list footer appears.
     */
    private int totalCount;

    public ShoppersDynamicView(ShoppersSaidActivity activity, RecyclerView recyclerView,
                               GuiderDynamicShare dynamicStore) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.dynamicStore = dynamicStore;
        initViews();
    }

    private void initViews() {
        // One footer view holds both end states, so the wrapper needs only a single footer. Its
        // parent is null at inflation, so the RecyclerView supplies layout params later.
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_dynamic_all, null);
        emptyFooter = footerView.findViewById(R.id.empty_footer_dynamic);
        shoppersFooter = footerView.findViewById(R.id.shoppers_footer_dynamic);
    }

    /**
     * Adapters are built only on the first call. A later call keeps the original header inside the
     * wrapper, but still replaces the headerView field used for the empty-state height, and sets
     * the adapter again.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (adapter == null) {
            adapter = new DynamicAdapter();
        }
        if (wrapperAdapter == null) {
            wrapperAdapter = new HeaderFooterRecyclerAdapter(adapter);
            wrapperAdapter.addHeaderView(headerView);
            wrapperAdapter.addFooterView(footerView);
        }
        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * 更新动态列表是否为空的UI视图
     */
    private void updateEmptyState() {
        // Counts only the inner adapter's rows, so the header and footer are not included.
        int dataCount = adapter.getItemCount();
        // Both footers are hidden first, so while 0 < count < total (more pages remain) neither
        // one shows.
        emptyFooter.setVisibility(View.GONE);
        shoppersFooter.setVisibility(View.GONE);
        if (dataCount == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getScreenHeight(activity) - headerView.getHeight());
            emptyFooter.setLayoutParams(layoutParams);
            emptyFooter.setVisibility(View.VISIBLE);
            shoppersFooter.setVisibility(View.GONE);
        } else if (dataCount >= totalCount) {
            emptyFooter.setVisibility(View.GONE);
            shoppersFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<DynamicInfoBean> data, boolean isClear, int resultTotal) {
        // Stored before updateEmptyState reads it.
        totalCount = resultTotal;
        // True replaces the list, for example on a refresh. False appends the page to the rows
        // already loaded.
        if (isClear) {
            adapter.clearItems();
        }
        adapter.addItems(data);
        updateEmptyState();
    }

    public int getDataCount() {
        return adapter.getItemCount();
    }

    /**
     * A mark outside 0–2 behaves like 0, since no flag extra is added.
     */
    public void openDetail(DynamicInfoBean info, int mark) {// 0.详情，1.首评，2.跳转到点评详情页面
        Intent intent = new Intent();
        switch (mark) {
        case 0:// 点击详情的跳转
            break;
        case 1:// 首评的跳转
            intent.putExtra("isFirstEvaluate", true);
            break;
        case 2:// 点评数的跳转
            intent.putExtra("isEvaluateNum", true);
            break;
        }
        intent.putExtra("dynamicId", info.getThemeId() + "");
        // The bean is passed whole, so its type must be Parcelable or Serializable for this
        // putExtra to compile.
        intent.putExtra("info", info);
        intent.setClass(activity, DynamicDetailActivity.class);
        // Opened with request code 7, so the activity's result handling must recognise that code.
        activity.startPageForResult(intent, 7, false);
    }

    private void openPraiseList() {// 打开点赞列表
        if (selectedDynamic != null) {
            // With no praises there is no list to show, so the detail page opens instead.
            if (selectedDynamic.getPraiseNum() == 0) {// 0人点赞时跳转到详情
                openDetail(selectedDynamic, 0);
                return;
            }
            Intent intent = new Intent(activity, PraiseListActivity.class);
            intent.putExtra("DynamicId", Integer.valueOf(selectedDynamic.getThemeId()));
            activity.startPage(intent, false);
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
        }
    }

    /**
     * 显示操作的弹出框（删除、置顶等）
     */
    private void showMoreMenu(ShoppersDynamicBean.DynamicInfoBean dynamicInfoBean) {
        if (moreMenu == null) {
            moreMenu = new MoreMenuDialog(activity);
        }
        moreMenu.setMenuListener(this);
        // The top/untop label depends on isTop, where 0 means the item is not topped.
        String topTitle = dynamicInfoBean.getIsTop() == 0 ? "" : "";
        moreMenu.setTopTitle(topTitle).setDeleteTitle("").show();
    }

    @Override
    public void onMenuAction(int menuAction) {
        // Codes other than 1–3 are ignored and leave the menu open.
        switch (menuAction) {
        case 1:// 分享
            MobclickAgent.onEvent(activity, "EachMoreDynamicShareEvent");
            if (moreMenu != null) {
                moreMenu.dismiss();
            }
            shareDynamic();
            break;
        case 2:// 置顶
            // Only this branch checks selectedDynamic here. Share and delete check it later, in
            // shareDynamic and deleteDynamic.
            if (selectedDynamic != null) {//置顶
                // Only topping logs an analytics event; untopping does not.
                if (selectedDynamic.getIsTop() == 0) {
                    MobclickAgent.onEvent(activity, "EachMoreDynamicTopOrCancelTopEvent");
                    setTopState(1);
                } else {//取消置顶
                    setTopState(0);
                }
                if (moreMenu != null) { // 关闭菜单
                    moreMenu.dismiss();
                }
            }
            break;
        case 3:// 删除
            MobclickAgent.onEvent(activity, "EachMoreDynamicDeleteEvent");
            if (moreMenu != null) {
                moreMenu.dismiss();
            }
            // A fresh confirmation dialog is built for each delete. Its yes handler deletes
            // whatever selectedDynamic holds when it is pressed.
            ValrelinDialog dialog = new ValrelinDialog(activity);
            dialog.switchToDynamicBottom();
            dialog.setListener(confirmListener);
            dialog.show();
            break;
        }
    }

    /**
     * bindItem stores each clickable view's bean under tag_position. This handler reads it back
     * and routes by view id, so a recycled row sends clicks to the item it currently shows.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedDynamic = (DynamicInfoBean) view.getTag(R.id.tag_position);
            LogUtils.debug(TAG, "dynamicTotal------刷新--getPosition---4->" + selectedDynamic.getPosition());
            if (selectedDynamic != null) {
                switch (view.getId()) {
                // The picture grid and the content area both open the plain detail page. The more
                // icon opens the menu, while the current-share icon shares at once.
                case R.id.gv_pic:
                    openDetail(selectedDynamic, 0);
                    break;
                case R.id.tv_share:
                    showMoreMenu(selectedDynamic);
                    break;
                case R.id.llyt_content:
                    openDetail(selectedDynamic, 0);
                    break;
                case R.id.tv_current_share:
                    shareDynamic();
                    break;
                case R.id.tv_praiseCount:
                    openPraiseList();// 打开赞列表
                    break;
                case R.id.tv_reviewCount:
                    openDetail(selectedDynamic, 2);
                    break;
                case R.id.tv_first_comment:
                    openDetail(selectedDynamic, 1);
                    break;
                }
            }
        }
    };

    public void setGuiderSignature(String guiderSignature) {
        this.guiderSignature = guiderSignature;
    }

    /**
     * 分享动态
     */
    private void shareDynamic() {
        if (selectedDynamic != null) {
            String titles = selectedDynamic.getDynamicTitle();
            ShareContent shareContent = new ShareContent();
            // The signature is attached, and the bean handed to dynamicStore, before sharing, so
            // the store holds the item being shared.
            selectedDynamic.setGuiderSignature(guiderSignature);
            dynamicStore.setDynamicInfo(selectedDynamic);
            String couponNO = AppSettings.getGuiderAlias(activity);
            couponNO = (StringUtils.isEmpty(couponNO)) ? "" : ("" + couponNO);
            shareContent.setTitle("快来看看专属" + couponNO + "");
            // 传入分享文案
            shareContent.setText(titles);
            // 传入分享图片
            shareContent.setImageUrl((null != selectedDynamic.getPicUrlList() && selectedDynamic.getPicUrlList().size() >= 1) ? selectedDynamic
                    .getPicUrlList().get(0).getHalfUrl() : "");
            // 传入动态详情的H5链接
            shareContent.setTargetUrl(WebUrlHelper.appendCommonParams(AppSettings.getDefaultH5Url() + "/dynamicDetail?id="
                    + selectedDynamic.getThemeId() + "&guideId=" + AppSettings.currentGuider.getId(), false));
            shareContent.setLinkShare(true);
            // Shares to the default platform set with no callbacks.
            ShareManager.getInstance().share(activity, shareContent, ShareConfig.getDefaultPlatforms(), null, null);
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
        }
    }

    ValrelinDialog.DialogListener confirmListener = new ValrelinDialog.DialogListener() {
        @Override
        public void onYes(ValrelinDialog dialog) {
            // The request is async, so the dialog closes before the delete result arrives.
            deleteDynamic(selectedDynamic);
            dialog.dismiss();
        }

        @Override
        public void onNo(ValrelinDialog dialog) {
        }
    };

    /**
     * Sends 1 to top and 0 to untop. On success the row is not edited locally; the activity is
     * flagged to refresh its dynamics and onLoadComplete is called. A result that is not ok
     * produces no feedback.
     */
    private void setTopState(final int state) {// 设置置顶状态
        // AppSettings.currentGuider must be set, because it is read before the selection check.
        int guiderId = AppSettings.currentGuider.getId();
        if (selectedDynamic != null) {
            GuiderApi.getInstance().updateDynamicTop(guiderId, selectedDynamic.getThemeId(), state,
                    new ApiRequest(activity) {
                        @Override
                        public void onSuccess(JsonResult result) throws Exception {
                            if (result.isOk()) {
                                if (state == 1) {
                                    ToastUtils.showToast(activity, "");
                                    ShoppersDynamicView.this.activity.setRefreshDynamics(true);
                                    ShoppersDynamicView.this.activity.onLoadComplete();
                                } else {
                                    ToastUtils.showToast(activity, "");
                                    ShoppersDynamicView.this.activity.setRefreshDynamics(true);
                                    ShoppersDynamicView.this.activity.onLoadComplete();
                                }
                            }
                        }

                        @Override
                        public void onFinished(int requestType) {
                        }
                    });
        }
    }

    /**
     * Removes the row at the position bindItem last wrote onto the bean, rather than searching the
     * list for it. A failed result only shows a toast and leaves the list unchanged.
     */
    public void deleteDynamic(final DynamicInfoBean dynamic) {
        if (dynamic != null) {
            String dynamicId = dynamic.getThemeId() + "";
            GuiderApi.getInstance().deleteGuiderDynamic(dynamicId, (LoadingCallback) new ApiRequest(activity) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    if (result.isOk()) {
                        ToastUtils.showToast(activity, "");
                        adapter.removeItem(dynamic.getPosition());
                    } else {
                        ToastUtils.showToast(activity, "");
                    }
                }

                @Override
                public void onFinished(int requestType) {
                }
            });
        }
    }

    /**
     * Looks up the item layout's views once per holder, so binding reads fields instead of
     * searching the view tree.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {
        private final View lineView;
        private final TextView viewCountText;
        private final TextView topText;
        private final ImageView shareIcon;
        private final TextView titleText;
        private final ImageView picImage;
        private final ExactlyGridView picGrid;
        private final TextView createdText;
        private final ImageView currentShareIcon;
        private final TextView reviewCountText;
        private final TextView praiseCountText;
        private final LinearLayout contentLayout;
        private final View twoImageLayout;
        private final ImageView imageAView;
        private final ImageView imageBView;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.persional_item_line);
            viewCountText = (TextView) itemView.findViewById(R.id.tv_viewCount);
            topText = (TextView) itemView.findViewById(R.id.tv_top);
            shareIcon = (ImageView) itemView.findViewById(R.id.tv_share);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            picImage = (ImageView) itemView.findViewById(R.id.iv_pic);
            picGrid = (ExactlyGridView) itemView.findViewById(R.id.gv_pic);
            createdText = (TextView) itemView.findViewById(R.id.tv_created);
            currentShareIcon = (ImageView) itemView.findViewById(R.id.tv_current_share);
            reviewCountText = (TextView) itemView.findViewById(R.id.tv_reviewCount);
            praiseCountText = (TextView) itemView.findViewById(R.id.tv_praiseCount);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.llyt_content);
            twoImageLayout = itemView.findViewById(R.id.item_shop_guide_two_image_layout);
            imageAView = (ImageView) itemView.findViewById(R.id.item_shop_guide_two_image_a_iv);
            imageBView = (ImageView) itemView.findViewById(R.id.item_shop_guide_two_image_b_iv);
        }
    }

    class DynamicAdapter extends RecyclerView.Adapter<DynamicViewHolder> {
        /**
         * Backs the inner adapter. Each index is written back onto its bean when bound, and
         * deleteDynamic later uses it.
         */
        private List<DynamicInfoBean> items = new ArrayList<>();

        public DynamicAdapter() {
        }

        public void addItems(List<DynamicInfoBean> list) {
            if (list != null) {
                items.addAll(list);
            }
            // Notifies even for a null list, so the views still redraw.
            notifyChanged();
        }

        public void clearItems() {
            if (items != null) {
                items.clear();
            }
            notifyChanged();
        }

        public void removeItem(int position) {
            // A position past the end is skipped, but the notification below still runs.
            if (items.size() > position) {
                items.remove(position);
            }
            // The footer is refreshed only when the list becomes empty; removing one of several
            // rows leaves it as it was.
            if (items.size() == 0) {// 列表为空时更新底部视图
                updateEmptyState();
            }

            notifyChanged();
        }

        public void notifyChanged() {
            notifyDataSetChanged();
            // The wrapper is the adapter attached to the RecyclerView, so it must also be told to
            // redraw; notifying only the inner adapter is not enough here.
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root's layout params from the XML.
            return new DynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_daren_dynamic_new, null));
        }

        @Override
        public void onBindViewHolder(DynamicViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void bindItem(DynamicViewHolder holder, int position) {
            DynamicInfoBean dynamicInfoBean = items.get(position);
            if (dynamicInfoBean != null) {
                // Records the current index for deleteDynamic and for logging in the click
                // handler.
                dynamicInfoBean.setPosition(position);
                holder.viewCountText.setText("" + dynamicInfoBean.getViewCount());
                String titles = dynamicInfoBean.getDynamicTitle();
                // A title of 65 or more characters is cut to its first 65 characters plus "...".
                // An 80-character title shows 68 characters, and an exactly 65-character title
                // still gains the dots. The title must not be null.
                if (titles.length() >= 65) {
                    titles = titles.substring(0, 65) + "...";
                }
                holder.titleText.setText(titles);
                // The first row hides its separator line.
                if (position == 0) {// 设置分割线
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
                if (dynamicInfoBean.getIsTop() == 1) {// 置顶1
                    holder.topText.setVisibility(View.VISIBLE);
                } else {
                    holder.topText.setVisibility(View.GONE);
                }

                // The grid adapter is created once per holder and reused with new items on each
                // rebind.
                if (holder.picGrid.getAdapter() == null) {
                    PicUrlAdapter adapter = new PicUrlAdapter(activity);
                    holder.picGrid.setAdapter(adapter);
                }
                ViewGroup.LayoutParams layoutParam = holder.picGrid.getLayoutParams();
                // Exactly one picture shows as a single image resized to the screen width, with
                // the grid and the two-image row hidden.
                if (dynamicInfoBean.getPicUrlList() != null && dynamicInfoBean.getPicUrlList().size() == 1) {
                    holder.picImage.setVisibility(View.VISIBLE);
                    holder.picGrid.setVisibility(View.GONE);
                    holder.twoImageLayout.setVisibility(View.GONE);
                    PicUrlList pic = dynamicInfoBean.getPicUrlList().get(0);
                    holder.picImage.setTag(R.id.tag_position, pic);
                    ImageLoader
                            .getInstance()
                            .displayImage(ImageUrls.resizeUrl(activity, pic.getUrl(), ScreenUtils.getScreenWidth(activity)),
                                    R.drawable.list_loading_goods2, holder.picImage);
                } else {
                    holder.picImage.setVisibility(View.GONE);
                    holder.picGrid.setVisibility(View.VISIBLE);
                    List<PicUrlList> gridPics = dynamicInfoBean.getPicUrlList();
                    // Five pictures are split: the first two fill the two-image row at size 400,
                    // and indices 2–4 go to a 3-column grid. subList is a view over the bean's own
                    // list.
                    if (dynamicInfoBean.getPicUrlList() != null && dynamicInfoBean.getPicUrlList().size() == 5) {// 当张数为5张时候"两两三"排版
                        List<PicUrlList> picList = dynamicInfoBean.getPicUrlList();
                        holder.twoImageLayout.setVisibility(View.VISIBLE);
                        // 设置前两张图片
                        ImageLoader
                                .getInstance()
                                .displayImage(ImageUrls.resizeUrl(activity, picList.get(0).getUrl(), 400),
                                        R.drawable.list_loading_goods2, holder.imageAView);
                        ImageLoader
                                .getInstance()
                                .displayImage(ImageUrls.resizeUrl(activity, picList.get(1).getUrl(), 400),
                                        R.drawable.list_loading_goods2, holder.imageBView);
                        // 网格里去掉已单独显示的前两张图片
                        gridPics = picList.subList(2, 5);
                        // Example: a 1080px screen at density 3 gives 1080 − 132 + 60 = 1008px.
                        layoutParam.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 44)
                                + ScreenUtils.dpToPx(activity, 20.0F);
                        holder.picGrid.setNumColumns(3);
                    } else if (dynamicInfoBean.getPicUrlList() != null && dynamicInfoBean.getPicUrlList().size() == 2) {
                        holder.twoImageLayout.setVisibility(View.GONE);
                        // Two pictures use 2 columns across the full screen width.
                        layoutParam.width = ScreenUtils.getScreenWidth(activity);
                        holder.picGrid.setNumColumns(2);
                    } else if (dynamicInfoBean.getPicUrlList() != null && dynamicInfoBean.getPicUrlList().size() == 4) {
                        holder.twoImageLayout.setVisibility(View.GONE);
                        // Example: a 1080px screen at density 3 gives (1080 − 132) × 2 / 3 + 390 =
                        // 632 + 390 = 1022px for the 2-column grid.
                        layoutParam.width = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 44)) * 2 / 3
                                + ScreenUtils.dpToPx(activity, 130.0F);
                        holder.picGrid.setNumColumns(2);
                    } else {
                        // Any other count, such as 3 or 6, uses a 3-column grid with the same
                        // width as the five-picture case.
                        holder.twoImageLayout.setVisibility(View.GONE);
                        holder.picGrid.setNumColumns(3);
                        layoutParam.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 44)
                                + ScreenUtils.dpToPx(activity, 20.0F);
                    }

                    // The grid is made non-interactive so that it takes no presses or focus
                    // itself.
                    holder.picGrid.setEnabled(false);
                    holder.picGrid.setFocusable(false);
                    holder.picGrid.setPressed(false);
                    holder.picGrid.setClickable(false);
                    holder.picGrid.setLayoutParams(layoutParam);
                    ((PicUrlAdapter) holder.picGrid.getAdapter()).setItems(gridPics);
                }

                if (!StringUtils.isEmpty(dynamicInfoBean.getCreated())) {
                    // Keeps the first 10 characters of the creation value, which must therefore be
                    // at least 10 characters long.
                    holder.createdText.setText(dynamicInfoBean.getCreated().substring(0, 10));

                }
                // Listeners and tags are set again on every bind, so a recycled holder points at
                // its new bean.
                holder.reviewCountText.setTag(R.id.tag_position, dynamicInfoBean);
                holder.reviewCountText.setOnClickListener(itemClickListener);
                // Zero comments takes its own branch instead of printing the count.
                if (dynamicInfoBean.getCommentTotal() == 0) {// 0条点评
                    holder.reviewCountText.setText("");
                } else {
                    holder.reviewCountText.setText("" + dynamicInfoBean.getCommentTotal());
                }

                holder.praiseCountText.setText(dynamicInfoBean.getPraiseNum() + "");
                holder.praiseCountText.setTag(R.id.tag_position, dynamicInfoBean);
                holder.praiseCountText.setOnClickListener(itemClickListener);

                holder.currentShareIcon.setTag(R.id.tag_position, dynamicInfoBean);
                holder.currentShareIcon.setOnClickListener(itemClickListener);

                holder.shareIcon.setTag(R.id.tag_position, dynamicInfoBean);
                holder.shareIcon.setOnClickListener(itemClickListener);

                holder.contentLayout.setTag(R.id.tag_position, dynamicInfoBean);
                holder.contentLayout.setOnClickListener(itemClickListener);
            }
        }
    }

    /**
     * Fills the picture grid's cells, reusing each convertView and caching its image lookup.
     */
    class PicUrlAdapter extends BaseListAdapter<PicUrlList> {

        public PicUrlAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicUrlList item = (PicUrlList) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_daren_dynamic_pic, null);
            }

            ImageView imageView = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_pic);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // With several cells, each is one third of (screen − 44dp) tall: 1080px at density 3
            // gives 316px. A lone cell is a square half the screen width, 540×540 on that screen.
            if (getCount() != 1) {
                layoutParams.height = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(getContext(), 44)) / 3;
            } else {
                layoutParams.width = ScreenUtils.getScreenWidth(getContext()) / 2;
                layoutParams.height = ScreenUtils.getScreenWidth(getContext()) / 2;
            }
            imageView.setLayoutParams(layoutParams);
            ImageLoader
                    .getInstance()
                    .displayImage(ImageUrls.resizeUrl(activity, item.getUrl(), 300), R.drawable.list_loading_goods2, imageView);
            return convertView;
        }
    }

}
