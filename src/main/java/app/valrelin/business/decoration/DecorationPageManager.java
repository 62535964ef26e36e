/*
 * Turns a DecorationEntity's module list into the adapters of a vlayout RecyclerView. Call
 * setupRecyclerView first, then optionally set the refresh layout, anchor title view and fragment
 * manager. After that, load, loadData, refresh or refreshWithMode run bindDecoration. For each
 * module, bindModule picks a LayoutProvider by module type and creates it once per bind, caching
 * it in helpers. The provider appends its adapters to the shared adapters list, and after the last
 * module that list goes into a fresh DelegateAdapter and completeCallback fires. The static
 * members hold shared spacing values, dimension and screen helpers, and Glide image loading.
 */
package app.valrelin.business.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.adapter.DecorationErrorAdapter;
import app.valrelin.business.decoration.help.DecorationAdvertHelper;
import app.valrelin.business.decoration.help.DecorationTitleHelper;
import app.valrelin.business.decoration.help.SpikeModuleHelper;
import app.valrelin.business.decoration.help.DecorationCommodityDetailHelper;
import app.valrelin.business.decoration.help.CouponDecorationHelper;
import app.valrelin.business.decoration.help.GradientAdvertDecorationHelper;
import app.valrelin.business.decoration.help.PicAndVideoModuleHandler;
import app.valrelin.business.decoration.help.CommodityModuleHandler;
import app.valrelin.business.decoration.help.RecommendArticlesHandler;
import app.valrelin.business.decoration.help.EatDecorationHelper;
import app.valrelin.business.decoration.help.FightTogetherDecorationHelper;
import app.valrelin.business.decoration.help.ProdetailStepsDecorationHelper;
import app.valrelin.business.decoration.help.NavigationScrollDecorationHelper;
import app.valrelin.business.decoration.help.DecorationModuleHelper;
import app.valrelin.business.decoration.help.CountDownModuleHelper;
import app.valrelin.business.decoration.help.DivideDecorationHelper;
import app.valrelin.center.GlideOptions;
import app.valrelin.core.App;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.widget.AnchorTitleView;
import app.valrelin.widget.ImageLoadOptions;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;

public class DecorationPageManager {
    /**
     * MODE_PINNED_FIRST moves the first type-1 module to the top and picks other providers for
     * types 1 and 4. It also skips the refresh-layout wiring that MODE_DEFAULT gives module and
     * detail helpers.
     */
    public static final int MODE_DEFAULT = 0, MODE_PINNED_FIRST = 1;

    /**
     * The recycled-view pool keeps up to POOL_MAX_SIZE views for each view type from 0 to
     * POOL_TYPE_COUNT - 1.
     */
    private static final int POOL_TYPE_COUNT = 10, POOL_MAX_SIZE = 20;
    /**
     * These statics are shared by every instance and every helper reading them through the
     * getters, and they start at 0 and an empty title.
     */
    private static int itemGap = 0, topMargin = 0, bottomMargin = 0;
    private static String tagTitle = "";

    /**
     * Every value here is a key of spanWidths, so spanWidths.get(spanCounts.get(k)) resolves for k
     * from 1 to 6; for example k = 2 gives 4, which gives the dp_75 width.
     */
    public static final SparseArray<Integer> spanCounts = new SparseArray<Integer>() {
        {
            put(1, 3);
            put(2, 4);
            put(3, 5);
            put(4, 3);
            put(5, 4);
            put(6, 5);
        }
    };

    /**
     * This is filled when the class loads, through App.getInstance(), so that instance must
     * already exist the first time this class is touched.
     */
    public static final SparseArray<Integer> spanWidths = new SparseArray<Integer>() {
        {
            put(3, dimenToPx(R.dimen.dp_100));
            put(4, dimenToPx(R.dimen.dp_75));
            put(5, dimenToPx(R.dimen.dp_50));
        }
    };

    private AnchorTitleView anchorTitleView;
    private Gson gson = new Gson();
    /**
     * Set by a type-30 module and read through getAnchorDetail.
     */
    private DecorationEntity.DecorationDetail anchorDetail;
    private SmartRefreshLayout refreshLayout;
    private DecorationEntity decoration;
    private Context context;
    /**
     * Shared list that every provider appends to during one bind; its order is the order of
     * sections on the page.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private RecyclerView recyclerView;
    private FragmentManager fragmentManager;
    /**
     * One provider per module type for the current bind, rebuilt on every bindDecoration.
     */
    private SparseArray<LayoutProvider> helpers;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * True on the refresh paths; bindModule passes it to helpers as the use-cache flag.
     */
    private boolean isRefresh = false;
    private BaseObserver<Boolean> completeCallback;

    /**
     * Must run before any bind or showError, because both create DelegateAdapters on this layout
     * manager and set them on this RecyclerView.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        this.recyclerView = recyclerView;
        this.context = context;
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool poll = new RecyclerView.RecycledViewPool();
        for (int i = 0; i < POOL_TYPE_COUNT; i++) {
            poll.setMaxRecycledViews(i, POOL_MAX_SIZE);
        }
        recyclerView.setRecycledViewPool(poll);
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setAnchorTitleView(AnchorTitleView view) {
        anchorTitleView = view;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Clears the view and callback references but keeps decoration, anchorDetail and
     * delegateAdapter. A later bind needs setupRecyclerView again, since recyclerView is now null.
     */
    public void release() {
        adapters = null;
        refreshLayout = null;
        recyclerView = null;
        context = null;
        anchorTitleView = null;
        fragmentManager = null;
        layoutManager = null;
        helpers = null;
        completeCallback = null;
    }

    public String getTitle() {
        return decoration != null ? decoration.getTitle() : "";
    }

    /**
     * The four public entry points differ only in the refresh flag and the mode they pass to
     * bindDecoration.
     */
    public void refreshWithMode(DecorationEntity decoration, int mode) {
        bindDecoration(decoration, true, mode);
    }

    public void load(DecorationEntity d, int mode) {
        bindDecoration(d, false, mode);
    }

    public void loadData(DecorationEntity d) {
        bindDecoration(d, false, MODE_DEFAULT);
    }

    public void refresh(DecorationEntity d) {
        refreshWithMode(d, MODE_DEFAULT);
    }

    /**
     * A null decoration is stored, so getTitle returns an empty title, but nothing is rebuilt and
     * the adapter already on screen stays.
     */
    private void bindDecoration(DecorationEntity decoration, boolean refresh, int mode) {
        isRefresh = refresh;
        this.decoration = decoration;
        if (decoration != null) {
            adapters = new LinkedList<>();
            helpers = new SparseArray<>();
            delegateAdapter = new DelegateAdapter(layoutManager);
            List<DecorationEntity.DecorationModule> moduleDatas = decoration.getModuleDatas();
            if (moduleDatas != null) {
                // This reorders the entity's own list in place, so a later bind of the same entity
                // sees the new order. Example: types [3, 1, 4, 1] become [1, 3, 4, 1].
                if (mode == MODE_PINNED_FIRST) {
                    // move the first module of type 1 to the top
                    DecorationEntity.DecorationModule target = null;
                    int index = 0;
                    for (int i = 0; i < moduleDatas.size(); i++) {
                        DecorationEntity.DecorationModule module = moduleDatas.get(i);
                        if (module.getModuleType() == 1) {
                            target = module;
                            index = i;
                            break;
                        }
                    }
                    if (target != null) {
                        moduleDatas.remove(index);
                        moduleDatas.add(0, target);
                    }
                }
                // The flag passed to bindModule is true only for the last module. With an empty
                // module list, no adapter is installed and completeCallback is not called.
                for (int i = 0; i < moduleDatas.size(); i++) {
                    DecorationEntity.DecorationModule module = moduleDatas.get(i);
                    int moduleType = module.getModuleType();
                    bindModule(moduleType, module, i == moduleDatas.size() - 1, mode);
                    if (i == moduleDatas.size() - 1) {
                        delegateAdapter.setAdapters(adapters);
                        recyclerView.setAdapter(delegateAdapter);
                        if (completeCallback != null) completeCallback.onComplete();
                    }
                }
            }
        }
    }

    public void setCompleteCallback(BaseObserver<Boolean> completeCallback) {
        this.completeCallback = completeCallback;
    }

    public void showError(int code, String errorMessage) {
        if (recyclerView != null) {
            DecorationErrorAdapter errorAdapter = new DecorationErrorAdapter(errorMessage, code);
            delegateAdapter = new DelegateAdapter(layoutManager);
            delegateAdapter.addAdapter(errorAdapter);
            recyclerView.setAdapter(delegateAdapter);
        }
    }

    public void showErrorCode(int requestCode, int errorCode) {
        showError(errorCode, "");
    }

    public void bindModule(int moduleType, DecorationEntity.DecorationModule module, boolean hasMore, int mode) {
        // The extend field is parsed with Gson for each module, and a null result is replaced by a
        // default entity, so providers always receive one.
        DecorationExtendEntity entity = gson.fromJson(module.getExtend(), DecorationExtendEntity.class);
        // Each module takes the page title, which is empty when no decoration is set.
        module.setTitle(getTitle());
        if (entity == null) entity = new DecorationExtendEntity();
        // A second module of the same type reuses the cached provider. Types 30 and any unlisted
        // type cache null, so the switch runs again for each of them; with several type-30
        // modules, the first detail of the last one wins.
        LayoutProvider helper = helpers.get(moduleType);
        if (helper == null) {
            switch (moduleType) {
                case 1://轮播广告 视频图片轮播
                    // Type 1 gets a different provider in pinned mode, and so does type 4 below.
                    if (mode == MODE_PINNED_FIRST)
                        helper = new PicAndVideoModuleHandler();
                    else
                        helper = new DecorationAdvertHelper();
                    break;
                case 2://空白间隔
                    helper = new DivideDecorationHelper();
                    break;
                case 3://分类导航  滑动导航
                    helper = new NavigationScrollDecorationHelper();
                    break;
                case 4://分类商品
                    if (mode == MODE_PINNED_FIRST)
                        helper = new CommodityModuleHandler(context, anchorTitleView);
                    else
                        helper = new DecorationModuleHelper(context);
                    break;
                case 5://秒杀、限时团购
                    helper = new SpikeModuleHelper(context);
                    break;
                case 7://拼团模块
                    helper = new FightTogetherDecorationHelper(context);
                    break;
                case 19:
                    helper = new DecorationTitleHelper();
                    break;
                case 20:
                    helper = new ProdetailStepsDecorationHelper(context, anchorTitleView);
                    break;
                case 21:
                    helper = new RecommendArticlesHandler(context, anchorTitleView);
                    break;
                case 22://食疗后期秒杀
                    helper = new EatDecorationHelper(context);
                    break;
                case 23://折扣优惠券
                    //折扣优惠券 与满减优惠券
                case 26:
                    helper = new CouponDecorationHelper(context);
                    break;
                case 24://渐变广告
                    helper = new GradientAdvertDecorationHelper();
                    break;
                case 27:
                    helper = new CountDownModuleHelper();
                    break;
                case 28://商品详情
                    helper = new DecorationCommodityDetailHelper();
                    break;
                // Type 30 adds no adapters; it only records the anchor detail.
                case 30://导航锚点
                    List<DecorationEntity.DecorationDetail> details = module.getDetails();
                    if (details != null && !details.isEmpty()) {
                        anchorDetail = details.get(0);
                    }
                    break;
                // A separate DecorationModuleHelper instance from type 4's, because it is cached
                // under its own type; it also receives the page type when a decoration is present.
                case 31:
                    helper = new DecorationModuleHelper(context);
                    if (decoration != null) {
                        ((DecorationModuleHelper) helper).setPageType(decoration.getType());
                    }
                    break;
            }
            helpers.put(moduleType, helper);
        }
        if (helper != null) {
            // Only in MODE_DEFAULT do these two helper classes get the refresh layout, the
            // last-module flag, the fragment manager and the use-cache flag.
            if (mode == MODE_DEFAULT) {
                if (helper instanceof DecorationModuleHelper) {
                    ((DecorationModuleHelper) helper).setRefreshLayout(refreshLayout);
                    ((DecorationModuleHelper) helper).setRefreshing(hasMore);
                    ((DecorationModuleHelper) helper).setHost(fragmentManager);
                    ((DecorationModuleHelper) helper).setUseCache(isRefresh);
                } else if (helper instanceof DecorationCommodityDetailHelper) {
                    ((DecorationCommodityDetailHelper) helper).setRefreshLayout(refreshLayout);
                    ((DecorationCommodityDetailHelper) helper).setRefreshing(hasMore);
                    ((DecorationCommodityDetailHelper) helper).setHost(fragmentManager);
                    ((DecorationCommodityDetailHelper) helper).setUseCache(isRefresh);
                }
            }
            // The provider appends its adapters to the shared list, so module order sets section
            // order.
            helper.addLayoutHelpers(adapters, module, entity);
        }
    }

    public DecorationEntity.DecorationDetail getAnchorDetail() {
        return anchorDetail;
    }

    /**
     * Reads the provider cached for type 4; returns null before any bind, after release, or when
     * no type-4 module was bound.
     */
    public List<CategoryCommoditiesResult.ListBean> getCommodityList() {
        if (helpers != null) {
            CommodityModuleHandler handler = (CommodityModuleHandler) helpers.get(4);
            if (handler != null) {
                return handler.getCommodities();
            }
        }
        return null;
    }

    /**
     * The title is tied to the index of the last adapter, which is the one just added. Example: 3
     * adapters give position 2, and an empty list is clamped to 0.
     */
    public static void updateAnchorTitle(AnchorTitleView titleView, List<DelegateAdapter.Adapter> adapters, String title, boolean bind) {
        if (titleView != null && adapters != null) {
            int position = adapters.size() - 1;
            titleView.addItem(title, position < 0 ? 0 : position);
            if (bind)
                titleView.bindItemClicks();
        }
    }

    public static int getDp5() {
        return dimenToPx(R.dimen.dp_5);
    }

    public static int getDp10() {
        return dimenToPx(R.dimen.dp_10);
    }

    public static int getDp2_5() {
        return dimenToPx(R.dimen.dp_2_5);
    }

    public static int getDp15() {
        return dimenToPx(R.dimen.dp_15);
    }

    /** 装修模块左右间距 */
    public static int getHorizontalSpacing() {
        return getDp10();
    }

    /** 装修模块上下间距 */
    public static int getVerticalSpacing() {
        return getDp10();
    }

    /**
     * getDimension already returns pixels as a float, and the cast drops the fraction; for example
     * 10.5 px becomes 10.
     */
    public static int dimenToPx(int id) {
        return (int) App.getInstance().getResources().getDimension(id);
    }

    public static int dpToPx(int dp) {
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp / 2 * density);
    }

    public static float getDensity() {
        return App.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int getDp6() {
        return dimenToPx(R.dimen.dp_6);
    }

    /**
     * Both screen values come from the current display metrics, so they change with orientation.
     */
    public static int getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * With a null parent the root view's layout_ attributes are not applied, because there is no
     * parent to resolve them against.
     */
    public static View inflate(Context context, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflateWithParent(Context context, @LayoutRes int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }

    public static int getItemGap() {
        return itemGap;
    }

    public static void setItemGap(int itemGap) {
        DecorationPageManager.itemGap = itemGap;
    }

    public static int getTopMargin() {
        return topMargin;
    }

    public static void setTopMargin(int topMargin) {
        DecorationPageManager.topMargin = topMargin;
    }

    public static int getBottomMargin() {
        return bottomMargin;
    }

    public static void setBottomMargin(int bottomMargin) {
        DecorationPageManager.bottomMargin = bottomMargin;
    }

    public static String getTagTitle() {
        return tagTitle;
    }

    public static void setTagTitle(String tagTitle) {
        DecorationPageManager.tagTitle = tagTitle;
    }

    public static ImageLoadOptions createLoadingView(Context context) {
        return new ImageLoadOptions(context);
    }

    /**
     * A null or empty URL does nothing. Any URL containing ".gif" loads through asGif. Other URLs
     * get an underscore and the size appended when both width and height are non-zero. Options and
     * placeholder are added only when non-null, and with a null view the request is built but
     * never started.
     */
    public static void loadImage(Context context, String any, ImageView view, int width, int height, RequestOptions options, Drawable placeholder) {
        if (!TextUtils.isEmpty(any)) {
            // non-gif images get a size suffix
            if (width != 0 && height != 0 && !any.contains(".gif"))
                any = any + "_" + width + "" + height;
            if (any.contains(".gif")) {
                RequestBuilder builder = Glide.with(context).asGif().load(any);
                if (options != null) builder = builder.apply(options);
                if (placeholder != null) builder = (RequestBuilder) builder.placeholder(placeholder);
                if (view != null) builder.into(view);
            } else {
                RequestBuilder builder = Glide.with(context).load(any);
                if (options != null) builder = builder.apply(options);
                if (placeholder != null) builder = (RequestBuilder) builder.placeholder(placeholder);
                if (view != null) builder.into(view);
            }
        }
    }

    /**
     * Works like loadImage, except that the non-gif path first applies the rounded options with a
     * center-crop and 25-pixel rounded corners. The caller's options are applied after these and
     * can override them.
     */
    public static void loadBlurImage(Context context, String any, ImageView view, int width, int height, RequestOptions options, Drawable placeholder) {
        if (!TextUtils.isEmpty(any)) {
            if (width != 0 && height != 0 && !any.contains(".gif"))
                any = any + "_" + width + "" + height;
            if (any.contains(".gif")) {
                RequestBuilder builder = Glide.with(context).asGif().load(any);
                if (options != null) builder = builder.apply(options);
                if (placeholder != null) builder = (RequestBuilder) builder.placeholder(placeholder);
                if (view != null) builder.into(view);
            } else {
                RequestOptions blurOptions = GlideOptions.roundedOptions(25);
                RequestBuilder builder = Glide.with(context)
                        .load(any)
                        .apply(blurOptions.transform(new Transformation[]{new CenterCrop(), new RoundedCorners(25)}));
                if (options != null) builder = builder.apply(options);
                if (placeholder != null) builder = (RequestBuilder) builder.placeholder(placeholder);
                if (view != null) builder.into(view);
            }
        }
    }
}
