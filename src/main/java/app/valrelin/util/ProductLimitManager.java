/*
 * Process-wide store of per-commodity purchase limits and of the cart badge count. Limits are
 * seeded from promotion data by applyLimitsForList or applyLimitForCommodity, which call
 * initLimit. The remaining allowance then moves with decrementLimit and incrementLimit, is read by
 * checkLimit, and can be restored by resetLimit from the value kept in soldCounts. The count side
 * stores the latest raw count and pushes a capped version to every registered CountListener. The
 * maps are plain HashMaps created on first write, and no key is ever removed.
 */
package app.valrelin.util;

import android.text.TextUtils;
import android.widget.TextView;

import app.valrelin.center.ToastHelper;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.sylarix.module.util.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductLimitManager {

    private static volatile ProductLimitManager instance;
    public static int initialCount = 0;
    public static int totalCount = 0;

    public interface CountListener{
        void onCountChanged(String count, String totalCount);
    }

    private HashMap<String, Integer> remainingLimits; /// 剩余可购买
    /**
     * Written by initLimit with the full limit and by setLimit with the new allowance; resetLimit
     * and the default tip text read it back.
     */
    private HashMap<String, Integer> soldCounts; /// 临时存储的购买数量
    private HashMap<String, Integer> purchasedCounts; /// 已经购买的数量

    private List<CountListener> countListeners;
    /**
     * Raw, uncapped count from the last updateCount; getDisplayCount caps it at 99.
     */
    private String currentCount = "0";

    public static ProductLimitManager getInstance() {
        if (instance == null) {
            synchronized (ProductLimitManager.class) {
                if (instance == null) {
                    instance = new ProductLimitManager();
                }
            }
        }
        return instance;
    }

    public void addListener(CountListener listener){
        if(countListeners == null){
            countListeners = new ArrayList<>();
        }
        if(listener != null)
            countListeners.add(listener);
    }

    /**
     * 移除监听: a screen that added a listener removes it when it is destroyed, as the manager outlives it.
     */
    public void removeListener(CountListener listener){
        if(countListeners != null){
            countListeners.remove(listener);
        }
    }

    /**
     * Listeners get the capped text while currentCount keeps the raw value; both strings must
     * parse as int, or formatCount throws NumberFormatException.
     */
    public void updateCount(String count, String totalCount){
        currentCount = count;
        count = formatCount(count, totalCount);
        // The null check sits in the loop condition, so with no listener added the update only
        // stores the count.
        for (int i = 0; countListeners != null && i < countListeners.size(); i++){
            countListeners.get(i).onCountChanged(count, totalCount);
        }
    }

    public String formatCount(String count, String totalCount){
        // Example: count 120 with total 99 gives 99+, while 99 with 99 gives 99, since only a
        // strictly larger count is capped.
        if(Integer.parseInt(count) > Integer.parseInt(totalCount)){
            return "99+";
        }
        return count;
    }

    public String getCount(){
        return currentCount;
    }

    /**
     * 通过对应的总条数，获取购物车该展示的数字
     */
    public String getDisplayCount(){
        String totalCount = "99";
        return formatCount(currentCount, totalCount);
    }

    /**
     * 不带活动类型时不做处理
     */
    public void applyLimitsForList(List<CategoryCommoditiesResult.ListBean> list) {
    }

    /**
     * 不带活动类型时不做处理
     */
    public void applyLimitForCommodity(CategoryCommoditiesResult.ListBean item) {
    }

    /**
     * 初始化商品限购
     * @param promotionType 活动类型
     */
    public void applyLimitsForList(List<CategoryCommoditiesResult.ListBean> list, int ...promotionType) {
        // A call with only the list binds to the empty overload above, not to this one, because
        // Java picks a fixed-arity method before a varargs one; at least one type must be passed
        // for limits to be seeded.
        if (CollectionUtils.isEmpty(list)) return;
        for (CategoryCommoditiesResult.ListBean item : list) {
            // Only items with promotion info reach applyLimitForCommodity, which reads that list
            // without a check of its own.
            if (!CollectionUtils.isEmpty(item.getPromotionSummaryInfos())) {
                applyLimitForCommodity(item, promotionType);
            }
        }
    }

    /**
     * 初始化单个商品限购
     * @param promotionType 活动类型
     */
    public void applyLimitForCommodity(CategoryCommoditiesResult.ListBean item, int ...promotionType) {
        if (item == null) return;
        // Called directly, the item must have a non-null promotion list, since the list is
        // iterated unchecked.
        for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotion : item.getPromotionSummaryInfos()) {
            if (promotionType != null) {
                for (int promotionValue : promotionType) {
                    if (promotion.getPromotionType() == promotionValue) {
                        // The break leaves only the inner loop, so a later promotion of another
                        // wanted type also calls initLimit; initLimit ignores it once the
                        // commodity has an entry, so the first matching promotion with a positive
                        // limit wins.
                        initLimit(item.getCommodityId(), promotion.getLimitBuyNum());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 初始化商品的剩余可购买
     * @param commodityId 商品ID
     * @param limitBuyNum 限购最大购买个数
     */
    public void initLimit(String commodityId, int limitBuyNum) {
        if (remainingLimits == null) {
            remainingLimits = new HashMap<>();
        }
        // A limit of zero or less records nothing, so the commodity stays unlimited and
        // getRemainingLimit returns Integer.MAX_VALUE. Purchased counts must be set before this
        // first call, since they are subtracted only here: limit 5 with 2 purchased gives
        // remaining 3 and a stored 5.
        if (!remainingLimits.containsKey(commodityId) && limitBuyNum > 0) {
            setTempCount(commodityId, limitBuyNum);
            int remainingCount = limitBuyNum - getPurchasedCount(commodityId);
            remainingLimits.put(commodityId, remainingCount);
        }
    }

    /**
     * 设置商品的可购买数量
     */
    public void setLimit(String commodityId, int count) {
        // Does nothing until initLimit has created the map, so it cannot add the first limit.
        if (remainingLimits != null) {
            setTempCount(commodityId, count);
            remainingLimits.put(commodityId, count);
        }
    }

    /**
     * 重置购买数量
     */
    public void resetLimit(String commodityId) {
        if (remainingLimits != null) {
            // A commodity with nothing in soldCounts is reset to 0, and checkLimit then refuses
            // it.
            int soldCount = getSoldCount(commodityId);
            setTempCount(commodityId, soldCount);
            remainingLimits.put(commodityId, soldCount);
        }
    }

    /**
     * 检查商品限购，isBank 为 true 时仅提示，始终返回 true
     */
    public boolean checkLimit(String commodityId, boolean isBank,
                                    String outPartDesc, String tips) {
        boolean result = true;
        // A commodity with no recorded limit gets Integer.MAX_VALUE here and always passes.
        boolean canBuy = getRemainingLimit(commodityId) > 0;
        // The toast shows outPartDesc, yet it only appears when tips is non-empty.
        if (isBank) {
            if (!TextUtils.isEmpty(tips) && !canBuy) {
                ToastHelper.getInstance().showToastWithFlag(outPartDesc, true);
            }
        } else {
            if (!canBuy && !TextUtils.isEmpty(tips)) {
                ToastHelper.getInstance().showToast(tips);
            }
            result = canBuy;
        }

        return result;
    }

    /**
     * 检查商品限购
     */
    public boolean checkLimitWithCount(String commodityId, boolean isBank, int limitBuyNum) {
        // The tip shows the limit passed in, while the two-argument checkLimit takes it from
        // getSoldCount.
        return checkLimit(commodityId, isBank, "已超过限购数量\n超出部分将按原价计算", "该商品限购" + limitBuyNum + "件");
    }

    /**
     * 检查商品限购
     */
    public boolean checkLimit(String commodityId, boolean isBank) {
        return checkLimit(commodityId, isBank, "已超过限购数量\n超出部分将按原价计算", "该商品限购" + getSoldCount(commodityId) + "件");
    }

    /**
     * 返回限购数量与是否可超限购买
     */
    public Object[] getLimitInfo(CategoryCommoditiesResult.ListBean item, int... promotionType) {
       if (item == null || CollectionUtils.isEmpty(item.getPromotionSummaryInfos())) return new Object[]{};
        for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotion : item.getPromotionSummaryInfos()) {
            if (promotionType != null) {
                for (int type : promotionType) {
                    if (promotion.getPromotionType() == type) {
                        // Index 0 holds the Integer limit and index 1 the Boolean over-limit flag,
                        // from the first promotion of any listed type; callers must check for an
                        // empty array before reading.
                        return new Object[]{promotion.getLimitBuyNum(), promotion.isOverLimitAvailable()};
                    }
                }
            }
        }
        return new Object[]{};
    }

    /**
     * 获取剩余购买数量
     */
    public int getRemainingLimit(String commodityId) {
        try {
            if (remainingLimits != null && remainingLimits.containsKey(commodityId)) {
                // The catch covers unboxing a null value stored for the id.
                return remainingLimits.get(commodityId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE; // 默认允许购买
    }

    /**
     * 剩余可买数量减一
     */
    public void decrementLimit(String commodityId) {
        if (remainingLimits != null && remainingLimits.containsKey(commodityId)) {
            int currentRemaining = remainingLimits.get(commodityId);
            // No lower bound: repeated calls can push the allowance below 0, which checkLimit
            // treats like 0.
            remainingLimits.put(commodityId, currentRemaining - 1);
        }
    }

    /**
     * 设置选择临时数量
     */
    public void setTempCount(String commodityId, int count) {
        if (soldCounts == null) {
            soldCounts = new HashMap<>();
        }
        soldCounts.put(commodityId, count);
    }

    /**
     * 获取当前临时购买数量
     */
    public int getSoldCount(String commodityId) {
        try {
            if (soldCounts != null && soldCounts.containsKey(commodityId)) {
                return soldCounts.get(commodityId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置已购买数量
     */
    public void setPurchasedCount(String commodityId, int count) {
        if (purchasedCounts == null) {
            purchasedCounts = new HashMap<>();
        }
        purchasedCounts.put(commodityId, count);
    }

    public int getPurchasedCount(String commodityId) {
        try {
            if (purchasedCounts != null && purchasedCounts.containsKey(commodityId)) {
                return purchasedCounts.get(commodityId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 剩余可买数量加一
     */
    public void incrementLimit(String commodityId) {
        if (remainingLimits != null && remainingLimits.containsKey(commodityId)) {
            int currentRemaining = remainingLimits.get(commodityId);
            // No upper bound is applied, so the allowance can rise above the seeded limit.
            remainingLimits.put(commodityId, currentRemaining + 1);
        }
    }

    private Pattern numberPattern;
    /**
     * 文本中的数字大于等于10000时以“万”为单位显示，保留2位小数
     */
    public void setFormattedText(TextView view, String text) {
        if (text == null || view == null) return;

        // 正则表达式匹配字符串中的数字
        if (numberPattern == null) {
            // Compiled once on first use and kept for later calls.
            numberPattern = Pattern.compile("\\d+");
        }
        Matcher matcher = numberPattern.matcher(text);

        if (matcher.find()) {  // 只处理找到的第一个数字
            // String comparison: a first number of exactly "0" is shown as it is, like text without a number.
            if(matcher.group().compareTo("0") > 0) {
                // Integer.parseInt throws NumberFormatException when the digit run is beyond int
                // range.
                int number = Integer.parseInt(matcher.group());
                // 将字符串转换为 BigDecimal
                if (number >= 10000) {
                    BigDecimal bigNumber = new BigDecimal(matcher.group());
                    BigDecimal result = bigNumber.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
                    String value = result.toString() + "万";
                    // Example: 12345 becomes 1.2345, rounded half-up to 1.23万. replace swaps every
                    // copy of that digit string in the text, not just the first match.
                    String formatA = text.replace(matcher.group(), value);
                    view.setText(formatA);
                } else {
                    view.setText(text);
                }
            } else {
                view.setText(text);
            }
        } else {
            view.setText(text);
        }
    }
}
