/*
 * Read-only product figures: title, picture URL, a double promotion price, and int totals for
 * orders, visitors and favourites.
 */
package app.valrelin.model.javabean.analysis;

public class ProducAnalyisBean {

    private String title;
    private String picUrl;
    /**
     * A double, so 0.1 + 0.2 gives 0.30000000000000004; round before display.
     */
    private double promotionPrice;
    private int totalOrderCount;
    private int totalVisitorCount;
    private int totalFavorCount;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public int getTotalVisitorCount() {
        return totalVisitorCount;
    }

    public int getTotalFavorCount() {
        return totalFavorCount;
    }
}
