/*
 * Keeps in-memory, per-product purchase limits and a cart count, shared through a lazily created
 * singleton. applyPromotions and applyPromotion match each item's promotions against the requested
 * types and seed initRemaining. initRemaining stores the total in selectedCounts and the remaining
 * amount as the total minus the historical count. The checkLimit methods and getRemaining read
 * these maps. decrement and increment adjust the remaining amount, while setRemaining and
 * syncRemaining overwrite it. updateCount stores a count and pushes a formatted value to the
 * registered listeners. A historical count only reduces the limit if it is set before the product
 * is first seeded.
 */
package app.valrelin.business.decoration.help;

import android.text.TextUtils;

import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p> 单例类，用于管理限购商品的状态 </p>
 */
public class LimitBuyManager {
    public static int pendingCount = 0;
    public static int lastCount = 0;

    //购物车数量改变的监听
    private List<OnCountChangedListener> listeners;

    /**
     * 限购商品id-剩余限购数量
     */
    private HashMap<String, Integer> remainingLimits;

    /**
     * 历史购买数量
     */
    private HashMap<String, Integer> historicalCounts;

    /**
     * 限购商品id-限购总数量
     */
    private HashMap<String, Integer> selectedCounts;

    //购物车数量的统计
    private String currentCount = "0";

    /**
     * volatile makes a fully built instance visible to other threads once getInstance assigns it.
     */
    private static volatile LimitBuyManager instance;

    public static LimitBuyManager getInstance() {
        // Checks once without the lock, then again inside it, so two racing threads cannot create
        // two instances.
        if (instance == null) {
            synchronized (LimitBuyManager.class) {
                if (instance == null) {
                    instance = new LimitBuyManager();
                }
            }
        }
        return instance;
    }

    public void addListener(OnCountChangedListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Null listeners are ignored. A listener added twice is notified twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void onCommoditiesChanged(List<CategoryCommoditiesResult.ListBean> items) {

    }

    public void onCommodityChanged(CategoryCommoditiesResult.ListBean items) {

    }

    /**
     * 应用商品促销（每个商品可能包括多个促销，需要挨个验证）
     */
    public void applyPromotions(List<CategoryCommoditiesResult.ListBean> items, int... prmoType) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        for (CategoryCommoditiesResult.ListBean item : items) {
            // Items without promotions are skipped here because applyPromotion iterates the
            // promotion list without its own empty check.
            if (!CollectionUtils.isEmpty(item.getPromotionSummaryInfos())) {
                applyPromotion(item, prmoType);
            }
        }
    }

    /**
     * 应用商品促销
     */
    public void applyPromotion(CategoryCommoditiesResult.ListBean item, int... prmoType) {
        if (item != null) {
            for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotionSummaryInfosBean : item.getPromotionSummaryInfos()) {
                // A null prmoType matches nothing. The break only leaves the inner loop, so
                // several matching promotions each call initRemaining. Only the first one with a
                // positive limit takes effect, because initRemaining ignores ids it already knows.
                if (prmoType != null) {
                    for (int j = 0; j < prmoType.length; j++) {
                        if (promotionSummaryInfosBean.getPromotionType() == prmoType[j]) {
                            initRemaining(item.getCommodityId(), promotionSummaryInfosBean.getLimitBuyNum());
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * 初始化限购商品的剩余可购买数量
     *
     * @param productId        限购商品id
     * @param totalLimitBuyNum 限购商品的总可购买数量
     */
    public void initRemaining(String productId, int totalLimitBuyNum) {
        if (remainingLimits == null) {
            remainingLimits = new HashMap<>();
        }
        // A product is seeded only once and only for a positive limit. For example, limit 5 with
        // history 2 stores a total of 5 and 3 remaining. Limit 2 with history 3 stores -1
        // remaining.
        if (!remainingLimits.containsKey(productId) && totalLimitBuyNum > 0) {
            setSelectedCount(productId, totalLimitBuyNum);//设置限购记数
            int remaining = totalLimitBuyNum - getHistoricalCount(productId);
            remainingLimits.put(productId, remaining);
        }
    }

    /**
     * 重新设置限购商品的剩余可购买数量
     *
     * @param productId 限购商品id
     * @param num       限购商品的总可购买数量
     */
    public void setRemaining(String productId, int num) {
        // Does nothing until initRemaining has created the map. After that it overwrites both the
        // total and the remaining amount with num, even for an id that was never seeded.
        if (remainingLimits != null) {
            setSelectedCount(productId, num);
            remainingLimits.put(productId, num);
        }
    }

    /**
     * 按限购总数量重新设置限购商品的剩余可购买数量
     *
     * @param productId 限购商品id
     */
    public void syncRemaining(String productId) {
        if (remainingLimits != null) {
            // Resets the remaining amount to the stored total and ignores the historical count. An
            // id with no stored total gets 0, which checkLimit without allowExceed treats as not
            // buyable.
            int num = getSelectedCount(productId);
            setSelectedCount(productId, num);
            remainingLimits.put(productId, num);
        }
    }

    /**
     * 检查限购商品是否还能购买（允许超出限购时总是可以购买）
     */
    public boolean checkLimitWithMessages(String productId, boolean allowExceed, String msgBuy, String msgAll) {
        boolean canBuy = true;
        // An id with no remaining entry reads as Integer.MAX_VALUE, so it always counts as
        // buyable.
        boolean allowBuy = getRemaining(productId) > 0;
        // With allowExceed the result stays true whatever is left. Otherwise it is true only while
        // the remaining amount is above 0.
        if (allowExceed) {
            if (!TextUtils.isEmpty(msgAll) && !allowBuy) {
            }
        } else {
            if (!allowBuy && !TextUtils.isEmpty(msgAll)) {
            }
            canBuy = allowBuy;
        }
        return canBuy;
    }

    /**
     * 检查限购商品是否还能购买
     */
    public boolean checkLimitWithCount(String productId, boolean allowExceed, int overLimitNum) {
        // overLimitNum is used only inside the second message string.
        return checkLimitWithMessages(productId, allowExceed, "\u5df2\u8d85\u8fc7\u9650\u8d2d\u6570\u91cf\n\u8d85\u51fa\u90e8\u5206\u5c06\u6309\u539f\u4ef7\u8ba1\u7b97", "\u8be5\u5546\u54c1\u9650\u8d2d" + overLimitNum + "\u4ef6");
    }

    /**
     * 检查限购商品是否还能购买
     */
    public boolean checkLimit(String productId, boolean allowExceed) {
        // Same as checkLimitWithCount, except the number in the message comes from the stored
        // total, which is 0 for an unknown id.
        return checkLimitWithMessages(productId, allowExceed, "\u5df2\u8d85\u8fc7\u9650\u8d2d\u6570\u91cf\n\u8d85\u51fa\u90e8\u5206\u5c06\u6309\u539f\u4ef7\u8ba1\u7b97", "\u8be5\u5546\u54c1\u9650\u8d2d" + getSelectedCount(productId) + "\u4ef6");
    }

    /**
     * 获取限购属性
     *
     * @return 0、限购数量 1、是否允许超出限购购买
     */
    public Object[] getLimitBuyInfo(CategoryCommoditiesResult.ListBean items, int... promoType) {
        // Returns {limitBuyNum, isOverLimitAvailable} from the first promotion whose type matches
        // any requested type. When nothing matches it returns an empty array, not null, so check
        // the length before indexing.
        if (items != null && !CollectionUtils.isEmpty(items.getPromotionSummaryInfos())) {
            for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotionSummaryInfosBean : items.getPromotionSummaryInfos()) {
                if (promoType != null) {
                    for (int j = 0; j < promoType.length; j++) {
                        if (promotionSummaryInfosBean.getPromotionType() == promoType[j]) {
                            return new Object[]{promotionSummaryInfosBean.getLimitBuyNum(), promotionSummaryInfosBean.isOverLimitAvailable()};
                        }
                    }
                }

            }
        }
        return new Object[]{};
    }

    /**
     * 获取限购商品的剩余可购买数量
     */
    public int getRemaining(String productId) {
        // Returns Integer.MAX_VALUE for an unknown id or before any product is seeded; callers
        // treat that as no limit.
        try {
            if (remainingLimits != null && remainingLimits.containsKey(productId)) {
                return remainingLimits.get(productId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * 减少限购商品的剩余可购买数量
     */
    public void decrement(String productId) {
        // Only seeded ids change. There is no lower bound, so the remaining amount can drop below
        // zero.
        if (remainingLimits != null && remainingLimits.containsKey(productId)) {
            remainingLimits.put(productId, remainingLimits.get(productId) - 1);
        }
    }

    /**
     * 设置限购商品的限购总数量
     */
    public void setSelectedCount(String productId, int num) {
        if (selectedCounts == null) {
            selectedCounts = new HashMap<>();
        }
        selectedCounts.put(productId, num);
    }

    /**
     * 获取限购商品的限购总数量
     */
    public int getSelectedCount(String productId) {
        // An unknown id yields a total of 0.
        try {
            if (selectedCounts != null && selectedCounts.containsKey(productId)) {
                return selectedCounts.get(productId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置限购商品的购买数量
     */
    public void setHistoricalCount(String productId, int num) {
        if (historicalCounts == null) {
            historicalCounts = new HashMap<>();
        }
        historicalCounts.put(productId, num);
    }

    /**
     * 获取限购商品的购买数量
     */
    public int getHistoricalCount(String productId) {
        // An unknown id yields 0, so initRemaining then subtracts nothing.
        try {
            if (historicalCounts != null && historicalCounts.containsKey(productId)) {
                return historicalCounts.get(productId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 增加限购商品的剩余可购买数量
     */
    public void increment(String productId) {
        if (remainingLimits != null && remainingLimits.containsKey(productId)) {
            // Only seeded ids change. There is no upper bound, so the remaining amount can rise
            // above the stored total.
            remainingLimits.put(productId, remainingLimits.get(productId) + 1);
        }
    }

    /**
     * 获取当前购物车数量
     */
    public String getCurrentCount() {
        return currentCount;
    }

    /**
     * 保存当前数量并通知监听
     */
    public void updateCount(String limitBuyCount, String count) {
        // Stores limitBuyCount and formats it against count as the maximum. Listeners also receive
        // count unchanged as the original value. For example, "120" with "99" notifies "99+".
        currentCount = limitBuyCount;
        String msg = formatCount(limitBuyCount, count);
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            listeners.get(i).onCountChanged(msg, count);
        }
    }

    /**
     * 格式化购物车数量
     *
     * @param count 购物车数量
     * @param max   最大显示值
     */
    public String formatCount(String count, String max) {
        // Both arguments go through Integer.parseInt, so null or non-numeric text throws
        // NumberFormatException. For example, "120" against "99" gives "99+", while "99" against
        // "99" returns "99".
        if (Integer.parseInt(count) > Integer.parseInt(max)) {
            return "99+";
        }
        return count;
    }

    /**
     * Uses 99 as the cap, so any stored count above 99 shows as "99+".
     */
    public String getDisplayCount() {
        return formatCount(currentCount, "99");
    }

    /**
     * <p>购物车数量改变的监听 </p>
     */
    public interface OnCountChangedListener {
        void onCountChanged(String displayCount, String originalCount);
    }

}
