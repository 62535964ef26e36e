/*
 * Holds one product line of an order: title, image path, SKU, discount tag, quantity and returned
 * quantity, unit and original price, and three commission amounts. Fields are reachable through
 * getters only; unset text reads as null and unset numbers as 0.
 */
package app.valrelin.model.javabean.order;

import java.io.Serializable;

public class OrderGoodsBean implements Serializable {

    private String title;
    private String picPath;
    private String productSKU;
    private String discountTag;
    /**
     * num and returnNum are separate counts; nothing here subtracts one from the other.
     */
    private int num;
    private int returnNum;
    private double productPrice;
    private double originalPrice;
    private double commission;
    private double serverCommission;
    private double spreadCommission;

    public String getTitle() {
        return title;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public int getNum() {
        return num;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getCommission() {
        return commission;
    }

    public double getServerCommission() {
        return serverCommission;
    }

    public double getSpreadCommission() {
        return spreadCommission;
    }
}
