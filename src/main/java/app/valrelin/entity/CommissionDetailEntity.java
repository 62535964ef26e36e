/*
 * Describes one commission order: the buyer's avatar and nickname, pay time, total commission,
 * order number and id, plus a list of per-item DataListBean lines. Money and quantity values stay
 * strings exactly as received. The exceptions are the item's commission type and returned
 * quantity, which are ints. The outer class has setters for every header field except the avatar,
 * while the item class exposes getters only.
 */
package app.valrelin.entity;

import java.util.List;

public class CommissionDetailEntity {


    /**
     * customerImg :
     * nickName :
     * orderPayTime :
     * totalCommissionMoney :
     * orderNo :
     * commissionOrderId :
     * detailList : [{"commodityPic":"","commissionType":2,"commissionMoney":"","skuId":"","commissionOrderId":"","num":"","commodityName":"","backNum":"","serviceCommissionMoney":"","price":"","commodityId":""}]
     */

    private String customerImg;
    private String nickName;
    private String orderPayTime;
    private String totalCommissionMoney;
    private String orderNo;
    private String commissionOrderId;
    /**
     * Item lines of the order. The getter hands back this same list, so edits made through it
     * change this entity.
     */
    private List<DataListBean> detailList;

    /**
     * The avatar has no setter, unlike the other header fields, so it only holds a value written
     * into the field directly.
     */
    public String getCustomerImg() {
        return customerImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderPayTime() {
        return orderPayTime;
    }

    public void setOrderPayTime(String orderPayTime) {
        this.orderPayTime = orderPayTime;
    }

    public String getTotalCommissionMoney() {
        return totalCommissionMoney;
    }

    public void setTotalCommissionMoney(String totalCommissionMoney) {
        this.totalCommissionMoney = totalCommissionMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCommissionOrderId() {
        return commissionOrderId;
    }

    public void setCommissionOrderId(String commissionOrderId) {
        this.commissionOrderId = commissionOrderId;
    }

    public List<DataListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DataListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Static nested class, so items can exist without an outer instance. Each item carries its own
     * commissionOrderId field alongside the outer one, and nothing here keeps the two equal.
     */
    public static class DataListBean {
        /**
         * commodityPic :
         * commissionType : 2
         * commissionMoney :
         * skuId :
         * commissionOrderId :
         * num :
         * commodityName :
         * backNum :
         * serviceCommissionMoney :
         * price :
         * commodityId :
         */

        private String commodityPic;
        /**
         * Stored as an int while the money fields are strings. No constants in this class name its
         * allowed values, and it defaults to 0 when absent.
         */
        private int commissionType;
        private String commissionMoney;
        private String skuId;
        private String commissionOrderId;
        /**
         * The quantity is a string while backNum below is an int, so num must be parsed before the
         * two can be compared or subtracted.
         */
        private String num;
        private String commodityName;
        private int backNum;
        private String serviceCommissionMoney;
        private String price;
        private String commodityId;

        public int getCommissionType() {
            return commissionType;
        }

        /**
         * Service commission is a separate string from commissionMoney. No code here sums the two
         * or relates them to the outer totalCommissionMoney.
         */
        public String getServiceCommissionMoney() {
            return serviceCommissionMoney;
        }

        public String getCommodityPic() {
            return commodityPic;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getNum() {
            return num;
        }

        public int getBackNum() {
            return backNum;
        }

        public String getPrice() {
            return price;
        }

        public String getCommissionMoney() {
            return commissionMoney;
        }

        public String getCommissionOrderId() {
            return commissionOrderId;
        }
    }
}
