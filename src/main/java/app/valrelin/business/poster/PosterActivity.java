/*
 * Shows a share poster for one commodity. It has a strip of the commodity's pictures to pick from,
 * a grid preview of the picked ones, the name, tags, price and a share QR code, and a button that
 * saves the poster area as an image. It starts either with a full commodity in the intent, which
 * is bound at once, or with only an id. On the id path PosterPresenter fetches the detail and then
 * the share code, and calls back through View2. Taps on the strip toggle selectedFlags and
 * renumber the selection order, and refreshSelectedPosters then rebuilds selectedUrls, which both
 * the adapter and the span rule read.
 */
package app.valrelin.business.poster;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.center.GlideOptions;
import app.valrelin.center.MiniAppManager;
import app.valrelin.center.PriceTagHelper2;
import app.valrelin.center.ScreenShotHelper;
import app.valrelin.entity.PosterBean;
import app.valrelin.entity.PriceConfig;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.user.UserSession;
import app.valrelin.util.PosterComparator;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.TopImgLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PosterActivity extends BaseActivity implements PosterContract.View2 {
    /**
     * Static, so one value is shared by every PosterActivity instance and stays set after this one
     * finishes. Each launch overwrites it first with the intent's detail extra, which is null on
     * the id path.
     */
    private static CategoryCommoditiesResult.ListBean currentCommodity;
    /**
     * Set only on the id launch path, and reused for the share code request once the detail
     * arrives.
     */
    private String commodityId;

    private RequestOptions imageOptions;

    /**
     * The key detail must match the one onPreInit reads; the commodity travels as a Serializable
     * extra.
     */
    public static void startWithCommodity(Context activity, CategoryCommoditiesResult.ListBean commodityModel) {
        Intent intent = new Intent(activity, PosterActivity.class);
        intent.putExtra("detail", commodityModel);
        activity.startActivity(intent);
    }

    public static void startWithCommodityId(Context activity, String commondityId) {
        Intent intent = new Intent(activity, PosterActivity.class);
        intent.putExtra("storeCommidityId", commondityId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_poster, R.layout.layout_common_title);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    /**
     * Holds one entry per picture in the strip, in the strip's child order, so index k here
     * matches ll_hor_container.getChildAt(k).
     */
    private List<Boolean> selectedFlags = new ArrayList<>();
    /**
     * This is the list given to PosterAdapter, so it is cleared and refilled in place rather than
     * replaced, and the span lookup reads its size.
     */
    private List<String> selectedUrls = new ArrayList<>();
    private List<PosterBean> posterBeans = new ArrayList<>();
    private PosterAdapter adapter;

    @Bind(R.id.saveLayout)
    LinearLayout shotView;
    @Bind(R.id.ic_back)
    ImageView ic_back;
    @Bind(R.id.tv_titleName)
    TextView tv_title;
    @Bind(R.id.ll_hor_container)
    LinearLayout ll_hor_container;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.commodityName)
    DecorationTextView commodityName;
    @Bind(R.id.commodityTag)
    TAGFlowLayout commodityTag;
    @Bind(R.id.commodityPrice)
    PriceTagsView commodityPrice;
    @Bind(R.id.qrCode)
    ImageView qrCode;
    private PosterPresenter presentr;

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must happen before any view field below is used, because the fields are null
        // until then.
        ButterKnife.bind(this);
        tv_title.setText("海报分享");
        ic_back.setOnClickListener(v -> exitActivity());
        // On the id path this extra is absent, so the static field becomes null and the else
        // branch runs.
        currentCommodity = (CategoryCommoditiesResult.ListBean) getIntent().getSerializableExtra("detail");
        if (currentCommodity != null) {
            bindCommodity(currentCommodity);
            onLoadComplete();
            //上报分享事件到数据中心
            HashMap<String, String> map = new HashMap<>();
            map.put("sourceType", "2");
            map.put("eventType", "2");
            map.put("shareId", currentCommodity.getCommodityId());
            UserEntity user = UserSession.getInstance().getUser();
            if (user != null) {
                map.put("phone", StringUtils.safeString(user.getPhone()));
                map.put("channelId", String.valueOf(user.getChannelId()));
                map.put("channelNo", StringUtils.safeString(user.getChannelNo()));
                map.put("storeId", String.valueOf(user.getStoreId()));
                map.put("storeNo", StringUtils.safeString(user.getStoreNo()));
            }
            MiniAppManager.getInstance()
                    .getApiService()
                    .initDataEventCollection(map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe();
        } else {
            commodityId = getIntent().getStringExtra("storeCommidityId");
            if (!StringUtils.isEmpty(commodityId)) {
                // The presenter is created only on this path, which is the path that leads to
                // onCommodityLoaded calling it.
                presentr = new PosterPresenter(this);
                presentr.loadCommodityDetail(commodityId, this);
            }
        }

        adapter = new PosterAdapter(selectedUrls);
        commodityName.setCommodityMaxLines(2)
                .setTextSizes(15f, 10f)
                .setTextColors(R.color.tv_color_black, R.color.white)
                .setCommodityBold()
                .reset();

        PromotionTextConfig config = new PromotionTextConfig();
        config.setContentTextSize(12f);
        CommodityViewHelper.getInstance().setPromotionConfig(config);

        GridLayoutManager manager = new GridLayoutManager(this, 6, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 6;
                if (selectedUrls.size() == 1) {
                    return spanSize;
                }
                int sizeTmp = selectedUrls.size();
                //第一张图占满整行，其余图片按数量平分
                int listIndex = sizeTmp - 1;
                // With 3 images listIndex is 2, so positions 1 and 2 get 6 / 2 = 3 spans and share
                // one row. With 6 images listIndex is 5, which is odd, so position 1 also takes a
                // full row and the remaining four get 6 / ((5 - 1) / 2) = 3 spans each.
                switch (listIndex) {
                    case 1:
                    case 2:
                    case 3:
                        if (position == 0) {
                            return 6;
                        }
                        return 6 / listIndex;
                    default:
                        if (position == 0) {
                            return 6;
                        }
                        if (listIndex % 2 == 0) {
                            return 6 / (listIndex / 2);
                        } else {
                            if (position == 1) {
                                return 6;
                            }
                            return 6 / ((listIndex - 1) / 2);
                        }
                }
            }
        });
        save.setOnClickListener(v -> {
            // saveImage runs only from onGranted after WRITE_EXTERNAL_STORAGE is granted; a denial
            // only shows a toast.
            PermissionManager.getInstance().requestPermissions(PosterActivity.this, new PermissionCallback() {
                @Override
                public void onGranted(String permission) {
                    saveImage();
                }

                @Override
                public void onDenied(String permission) {
                    ToastUtils.showToast(PosterActivity.this, "权限获取失败，无法保存到手机");
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
    }

    /**
     * Needs currentCommodity to be non-null, and both callers check it first. When the picture
     * list is null or empty, commodityUrl is used as the only picture. If both are missing, no
     * strip is built and nothing is selected.
     */
    private void onLoadComplete() {
        //默认选中第一张图片
        List<String> list = currentCommodity.getCommodityPicUrls();
        if ((list == null || list.size() == 0)
                && !TextUtils.isEmpty(currentCommodity.getCommodityUrl())) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(currentCommodity.getCommodityUrl());
        }
        if (list == null || list.size() == 0) {
            return;
        }
        // The first picture starts selected with corner index 1, and the flags list grows in the
        // same order the layouts are added to the strip.
        selectedUrls.add(list.get(0));

        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            TopImgLayout layout = new TopImgLayout(this);
            layout.setData(list.get(position));
            layout.setSelectedState(position == 0, 1);
            selectedFlags.add(position == 0);
            // Tapping a selected picture unselects it unless it is the last one selected. Tapping
            // an unselected picture adds it at the end of the selection order.
            layout.setOnClickListener(v -> {
                if (selectedFlags.get(position)) {
                    if (countSelected() <= 1) {
                        ToastUtils.showToast(PosterActivity.this, "至少选择一张图片");
                    } else {
                        layout.setSelectedState(false, 0);
                        // countSelected still includes the tapped picture here, because its flag
                        // is cleared only after this block. The loop walks the strip by child
                        // index, relying on selectedFlags and the strip children staying in the
                        // same order. It lowers by one the corner index of each selected picture
                        // whose index is above the tapped layout's.
                        if (layout.getCornerIndex() != countSelected()) {
                            for (int k = 0; k < ll_hor_container.getChildCount(); k++) {
                                TopImgLayout kLayout = (TopImgLayout) ll_hor_container.getChildAt(k);
                                if (selectedFlags.get(k)) {
                                    if (kLayout.getCornerIndex() > layout.getCornerIndex()) {
                                        kLayout.setSelectedState(true, kLayout.getCornerIndex() - 1);
                                    }
                                }
                            }
                        }
                        selectedFlags.set(position, false);
                        refreshSelectedPosters();
                    }
                } else {
                    // The new picture is numbered after those already selected, so with two
                    // selected it gets corner index 3. Its flag is set only after countSelected is
                    // read, so it is not counted twice.
                    layout.setSelectedState(true, countSelected() + 1);
                    selectedFlags.set(position, true);
                    refreshSelectedPosters();
                }
            });
            ll_hor_container.addView(layout);
        }
    }

    /**
     * Rebuilds the preview order from the strip's layouts. It reads one child per flag, so the
     * strip must hold at least as many children as selectedFlags has entries; when selectedFlags
     * is empty it only clears selectedUrls. The PosterComparator sort decides the order in which
     * picked URLs reach the grid, and unselected entries are dropped after sorting.
     */
    private void refreshSelectedPosters() {
        posterBeans.clear();
        for (int i = 0; i < selectedFlags.size(); i++) {
            TopImgLayout layout = (TopImgLayout) ll_hor_container.getChildAt(i);
            PosterBean data = new PosterBean(layout.getCornerIndex(), layout.isSelected(), layout.getUrl());
            posterBeans.add(data);
        }
        Collections.sort(posterBeans, new PosterComparator(true));
        selectedUrls.clear();
        for (int i = 0; i < posterBeans.size(); i++) {
            if (posterBeans.get(i).isSelected()) {
                selectedUrls.add(posterBeans.get(i).getUrl());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the text, tag, QR code and price views from one commodity. It does nothing when the
     * commodity is null or when commodityTag is not bound yet.
     */
    public void bindCommodity(CategoryCommoditiesResult.ListBean commondity) {
        if (commondity == null) {
            return;
        }
        if (commodityTag == null) {
            return;
        }
        if (imageOptions == null) {
            imageOptions = GlideOptions.transformOptions(
                    new CenterCrop(), new RoundedCorners(DecorationPageManager.dimenToPx(R.dimen.dp_6)));
        }
        CommodityViewHelper helper = CommodityViewHelper.getInstance()
                .setContext(this)
                .bindCommodity(commondity);
        if (commodityTag != null && commodityName != null) {
            helper.bindTagsAndLabel(commodityTag, null, commodityName, false, true, 6, false);
        }
        // The QR image is loaded only when a share code URL is present. On the id path,
        // onShareCodeLoaded sets that URL before it calls this method.
        if (qrCode != null && !TextUtils.isEmpty(commondity.getShareQrcodeUrl())) {
            DecorationPageManager.loadImage(this, commondity.getShareQrcodeUrl(), qrCode, 0, 0, null, null);
        }

        PriceConfig priceConfig = new PriceConfig();
        priceConfig.setOrientation(0);
        priceConfig.setPriceSize(new int[]{22, 30, 22});
        commodityPrice.setPriceTextSize(22f, priceConfig.getPriceSize());
        commodityPrice.setText(commondity.getFinalPrice());
        commodityPrice.setSourceText(StringUtils.isEmpty(commondity.getSourcePrice()) ? "" : commondity.getSourcePrice());
        PriceTagHelper2.getInstance().bindNormalPrice(commondity, commodityPrice, priceConfig);
    }

    /**
     * Captures shotView, the saveLayout area, into a bitmap and saves it through ScreenShotHelper.
     * Nothing happens when the view is unbound or when the capture returns null.
     */
    private void saveImage() {
        if (shotView != null) {
            Bitmap bitmap = ScreenShotHelper.captureView(shotView);
            if (bitmap != null) {
                ScreenShotHelper.saveBitmap(bitmap,
                        "", "", true, new BaseObserver() {

                            @Override
                            public void onNext(Object o) {
                                // The saved result arrives as a String. An empty one shows the
                                // failure toast, and a non-empty one shows a success toast and
                                // closes the activity.
                                handleSaveResult((String) o);
                            }

                            public void handleSaveResult(String s) {
                                super.onNext(s);
                                if (TextUtils.isEmpty(s)) {
                                    ToastUtils.showToast(PosterActivity.this, "保存失败，请重试");
                                } else {
                                    ToastUtils.showToast(PosterActivity.this, "保存成功");
                                    exitActivity();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Counts the true entries in selectedFlags. The strip's tap handler uses it both to block
     * removing the last selected picture and to number new selections.
     */
    private int countSelected() {
        int count = 0;
        for (Boolean flag : selectedFlags) {
            if (flag) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onCommodityLoaded(CategoryCommoditiesResult.ListBean commodity) {
        if (commodity != null) {
            currentCommodity = commodity;
            presentr.loadShareCode(commodityId, this);
        }
    }

    /**
     * Order matters. refreshSelectedPosters runs while selectedFlags is still empty, so it only clears the
     * preview. onLoadComplete then seeds the first image and builds the strip.
     */
    @Override
    public void onShareCodeLoaded(String url) {
        if (currentCommodity != null) {
            currentCommodity.setShareQrcodeUrl(url);
            bindCommodity(currentCommodity);
            refreshSelectedPosters();
            onLoadComplete();
        }
    }
}
