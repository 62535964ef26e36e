/*
 * Sums over arrays of order goods, where a null or empty array yields 0. totalReturnAmount
 * multiplies each return quantity by the unit price, totalReturnNum adds the return quantities,
 * and totalAmount multiplies each ordered quantity by the unit price.
 */
package app.valrelin.presenter;

import app.valrelin.model.javabean.order.OrderGoodsBean;

public class OrderGoodsUtils {

    /**
     *计算售后商品的总金额
     */
    public static double totalReturnAmount(OrderGoodsBean[] products)
    {
        double amount=0;
        if(products!=null&&products.length>0){
            for(int i=0;i<products.length;i++){
                // For example, returnNum 2 at price 9.9 adds 19.8. Every element must be non-null.
                amount+=products[i].getReturnNum()*products[i].getProductPrice();
            }
        }
            return amount;
    }

    /**
     * 计算售后商品总数量
     */
    public static int totalReturnNum(OrderGoodsBean[] products)
    {
        int num=0;
        if(products!=null&&products.length>0){
            for(int i=0;i<products.length;i++){
                // Returns int, so quantities are summed without price.
                num+=products[i].getReturnNum();
            }
        }
        return num;
    }
    /**
     * 计算商品的总金额
     */
    public static double totalAmount(OrderGoodsBean[] products)
    {
        double amount=0;
        if(products!=null&&products.length>0){
            for(int i=0;i<products.length;i++){
                // Uses the ordered quantity rather than the return quantity, so 3 at 5.0 adds
                // 15.0.
                amount+=products[i].getNum()*products[i].getProductPrice();
            }
        }
        return amount;
    }

}
