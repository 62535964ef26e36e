/*
 * Turns coupon decoration modules into vlayout adapters and fills them in later from network
 * responses. addLayoutHelpers parses each detail's JSON value with one lazily created Gson and
 * appends adapters to the caller's list. It also registers each data adapter in a SparseArray
 * under a running position counter. That same position is sent with the DecorationApi request, and
 * each callback reads it back as the single key of the result map to find the adapter to fill. The
 * counter and the map live as long as the helper, so repeated calls keep producing new keys
 * instead of reusing old ones.
 */
package app.valrelin.business.decoration.help;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.CouponAdapter;
import app.valrelin.business.decoration.adapter.CouponSecondAdapter;
import app.valrelin.business.decoration.adapter.CouponSecondTitleAdapter;
import app.valrelin.entity.CouponCommodityRequestEntity;
import app.valrelin.entity.CouponSecondDecoration;
import app.valrelin.entity.CouponSecondResult;
import app.valrelin.entity.DecorationCouponBasicEntity;
import app.valrelin.entity.DecorationCouponEntity;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.PageInationEntity;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter.Adapter;
import com.google.gson.Gson;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券辅助类
 */

public class CouponDecorationHelper implements LayoutProvider {
    /**
     * Passed to every DecorationApi coupon request made by this helper.
     */
    private Context context;
    /**
     * Keys are position values handed out by addLayoutHelpers. It holds both CouponAdapter and
     * CouponSecondAdapter instances, so each callback checks the type with instanceof before
     * filling. It is created on the first module that produces an adapter.
     */
    private SparseArray<Adapter> adapters;
    /**
     * Incremented before each registration, so the first key is 1. Both module types share this
     * one counter, so a key is never reused within one helper instance.
     */
    private int position = 0; //记录每一个适配器的位置
    /**
     * Created on the first request and reused for all later ones.
     */
    private DecorationApi loader;
    /**
     * Applied to all four sides of the grid layouts in styles 2 and 3.
     */
    private int padding = DecorationPageManager.getDp15();
    /**
     * Created before any parsing in addLayoutHelpers; the load callbacks do not use it.
     */
    private Gson gson;

    public CouponDecorationHelper(Context context) {
        this.context = context;
    }

    /**
     * 添加布局辅助类
     *
     * @param helpers 代理方法把所有的辅助类添加到一个地方管理
     */
    @Override
    public void addLayoutHelpers(List<Adapter> helpers, DecorationEntity.DecorationModule module,
                                 DecorationExtendEntity extend) {
        // A null module adds nothing and consumes no position.
        if (module != null) {
            if (gson == null) {
                gson = new Gson();
            }
            // For type 23 only style 1 is handled; any other style falls through the switch and
            // adds nothing.
            if (module.getModuleType() == 23) {
                switch (module.getStyle()) {
                    case 1:
                        List<DecorationEntity.DecorationDetail> details = module.getDetails();
                        if (!CollectionUtils.isEmpty(details)) {
                            DecorationEntity.DecorationDetail detail;
                            DecorationCouponBasicEntity commodityEntity;
                            List<CouponCommodityRequestEntity> requestEntities = new ArrayList<>();
                            // Details with an empty value, or whose JSON parses to null, are
                            // skipped. Each remaining one becomes a request carrying title, coupon
                            // id and the comma-split commodity ids, for example "12,34" becomes
                            // ["12", "34"].
                            for (int i = 0, size = details.size(); i < size; i++) {
                                detail = details.get(i);
                                if (!TextUtils.isEmpty(detail.getValue())) {
                                    commodityEntity = gson.fromJson(detail.getValue(), DecorationCouponBasicEntity.class);
                                    if (commodityEntity != null) {
                                        CouponCommodityRequestEntity requestEntity = new CouponCommodityRequestEntity();
                                        requestEntity.setTitle(commodityEntity.getTitle());
                                        requestEntity.setCouponId(commodityEntity.getCouponId());
                                        requestEntity.setCommodityIds(commodityEntity.getCommodityIds().split(","));
                                        requestEntities.add(requestEntity);
                                    }
                                }
                            }
                            if (adapters == null) {
                                adapters = new SparseArray<>();
                            }
                            // The position advances and the adapter is registered even when no
                            // request entity was built. In that case the module still gets a
                            // CouponAdapter in the list, and only the network load is skipped.
                            position++;
                            if (requestEntities.size() > 0) {
                                loadCouponCommodities(requestEntities, position);
                            }
                            // The adapter goes into helpers at once with no coupons; they arrive
                            // later through setCoupons in the callback.
                            CouponAdapter adapter = new CouponAdapter(extend);
                            adapter.setModule(module);
                            helpers.add(adapter);
                            adapters.put(position, adapter);
                        }
                        break;
                }
                //电子优惠券
            } else if (module.getModuleType() == 26) {
                // Type 26 uses only the first detail; any further details are ignored.
                DecorationEntity.DecorationDetail detail = null;
                List<DecorationEntity.DecorationDetail> details = module.getDetails();
                if (!CollectionUtils.isEmpty(details)) {
                    detail = details.get(0);
                }
                if (detail != null) {
                    if (adapters == null) {
                        adapters = new SparseArray<>();
                    }
                    CouponSecondTitleAdapter titleAdapter;
                    CouponSecondDecoration couponDecoration = gson.fromJson(detail.getValue(), CouponSecondDecoration.class);
                    if (couponDecoration != null) {
                        // The parsed object is serialized back into the detail's extend string,
                        // and the detail is attached to the decoration, so the adapters can reach
                        // both.
                        detail.setExtendStr(gson.toJson(couponDecoration));
                        couponDecoration.setDetail(detail);
                        CouponSecondAdapter adapter = null;
                        // Style 1 gives a linear layout, style 2 a three-column grid and style 3 a
                        // two-column grid. Any other style leaves adapter null, so nothing is
                        // added, no position is used and no request is sent.
                        switch (module.getStyle()) {
                            case 1:
                                LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                                // The decoration's colour string must be one Color.parseColor
                                // accepts, such as "#RRGGBB", or parsing throws
                                // IllegalArgumentException.
                                linearLayoutHelper.setBgColor(Color.parseColor(couponDecoration.getColor()));
                                adapter = new CouponSecondAdapter(linearLayoutHelper, 1, couponDecoration);
                                break;
                            case 2:
                                // The title adapter is appended before the grid adapter, so it
                                // sits above it in the list. It is null when the title or subtitle
                                // is empty.
                                titleAdapter = createTitleAdapter(helpers, couponDecoration, module);
                                int verticalSpacing = DecorationPageManager.dimenToPx(R.dimen.dp_11);
                                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                                //每个卡片之间的间距
                                gridLayoutHelper.setHGap(verticalSpacing);
                                //设置padding
                                gridLayoutHelper.setPadding(padding, padding, padding, padding);
                                // A short last row keeps the column width instead of stretching
                                // its items.
                                gridLayoutHelper.setAutoExpand(false);
                                gridLayoutHelper.setBgColor(Color.parseColor(couponDecoration.getColor()));
                                adapter = new CouponSecondAdapter(gridLayoutHelper, 2, couponDecoration);
                                adapter.setTitleAdapter(titleAdapter);
                                break;
                            case 3:
                                titleAdapter = createTitleAdapter(helpers, couponDecoration, module);
                                int spacing = DecorationPageManager.dimenToPx(R.dimen.dp_11);
                                GridLayoutHelper twoColumnHelper = new GridLayoutHelper(2);
                                //每个卡片之间的间距
                                twoColumnHelper.setHGap(spacing);
                                twoColumnHelper.setBgColor(Color.parseColor(couponDecoration.getColor()));
                                //设置padding
                                twoColumnHelper.setPadding(padding, padding, padding, padding);
                                twoColumnHelper.setAutoExpand(false);
                                adapter = new CouponSecondAdapter(twoColumnHelper, 3, couponDecoration);
                                adapter.setTitleAdapter(titleAdapter);
                                break;
                        }
                        // The request asks for page 1 with showNum items and is keyed by the new
                        // position, and that same position is the key the adapter is saved under.
                        if (adapter != null) {
                            adapter.setDecorationModule(module);
                            helpers.add(adapter);
                            position++;
                            //异步请求优惠券
                            loadSecondCoupons(couponDecoration.getCommodityIds().split(","), position, couponDecoration.getShowNum());
                            //保存
                            adapters.put(position, adapter);
                        }
                    }
                }
            }
        }
    }

    /**
     * 创建标题适配器
     */
    private CouponSecondTitleAdapter createTitleAdapter(List<Adapter> helpers, CouponSecondDecoration couponDecoration, DecorationEntity.DecorationModule module) {
        // Returns null when helpers or the decoration is null, or when either the title or the
        // subtitle is empty; both texts are required.
        CouponSecondTitleAdapter titleAdapter = null;
        if (helpers != null && couponDecoration != null) {
            if (!TextUtils.isEmpty(couponDecoration.getTitle()) && !TextUtils.isEmpty(couponDecoration.getSubtitle())) {
                titleAdapter = new CouponSecondTitleAdapter(couponDecoration);
                titleAdapter.setDecorationModule(module);
                // Appended to the shared list, so its order relative to the data adapter depends
                // on when it is called.
                helpers.add(titleAdapter);
            }
        }
        return titleAdapter;
    }

    /**
     * 请求优惠券商品
     */
    private void loadCouponCommodities(List<CouponCommodityRequestEntity> requestEntities, int position) {
        if (loader == null) {
            loader = new DecorationApi();
        }
        // The position travels with the request. The observer expects the response as a HashMap
        // from that position to a coupon list.
        loader.loadCouponCommodities(context, requestEntities, position, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // Unchecked cast: the response object is assumed to be exactly this map type.
                handleCoupons((HashMap<Integer, List<DecorationCouponEntity>>) o);
            }

            public void handleCoupons(HashMap<Integer, List<DecorationCouponEntity>> hashMap) {
                // Still passes the map to BaseObserver's own onNext, so the base handling runs
                // before the adapter is filled.
                super.onNext(hashMap);
                if (hashMap != null) {
                    // Only the first key is read, because the map is expected to hold one entry
                    // keyed by the request's position. For example, a request sent for position 2
                    // returns {2: [...]} and fills the adapter registered at 2.
                    int key = hashMap.keySet().iterator().next();
                    if (adapters != null) {
                        Adapter baseAdapter = adapters.get(key);
                        // instanceof also rejects null when no adapter is stored at that key.
                        if (baseAdapter instanceof CouponAdapter) {
                            CouponAdapter adapter = (CouponAdapter) baseAdapter;
                            adapter.setCoupons(hashMap.get(key));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only forwarded to BaseObserver; the adapter keeps whatever it already
                // shows.
                super.onError(e);
            }
        });
    }

    /**
     * 异步请求优惠券
     */
    private void loadSecondCoupons(String[] commodityIds, int position, int showNum) {
        if (loader == null) {
            loader = new DecorationApi();
        }
        // Requests page 1 with showNum as the page size.
        loader.loadBestCoupons(context, commodityIds, 1, showNum, position, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleSecondCoupons((HashMap<Integer, PageInationEntity<CouponSecondResult>>) o);
            }

            public void handleSecondCoupons(HashMap<Integer, PageInationEntity<CouponSecondResult>> hashMap) {
                super.onNext(hashMap);
                if (hashMap != null) {
                    int key = hashMap.keySet().iterator().next();
                    if (adapters != null) {
                        Adapter baseAdapter = adapters.get(key);
                        if (baseAdapter instanceof CouponSecondAdapter) {
                            CouponSecondAdapter adapter = (CouponSecondAdapter) baseAdapter;
                            PageInationEntity<CouponSecondResult> result = hashMap.get(key);
                            if (result != null) {
                                // A null or empty list leaves the adapter unchanged.
                                if (!CollectionUtils.isEmpty(result.getList())) {
                                    // The flag is true when the server's total exceeds the number
                                    // requested. For example, showNum 3 with total 5 gives true,
                                    // and total 3 gives false.
                                    adapter.setData(result.getList(), result.getTotal() > showNum);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
