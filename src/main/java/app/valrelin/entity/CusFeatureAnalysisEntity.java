/*
 * Holds a customer feature summary: a customer count, an amount and two rates, all as strings,
 * plus a list of avatar entries that pair a head image with a customer id. Every field has a
 * getter and a setter, and both the entity and its entries are Serializable.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 顾客特征分析
 */
public class CusFeatureAnalysisEntity implements Serializable {
    private String cusNum;
    /**
     * The unit is not given, and the value passes through unchanged, unlike CommissionEntity,
     * which formats amounts on read.
     */
    private String money1;
    /**
     * Rates are stored as strings, so neither a percentage nor a fraction form is enforced.
     */
    private String cusNumRate;
    private String moneyRate;
    /**
     * Serializing this entity writes each list item. Each item in turn writes its enclosing
     * instance, because Java serialization includes the hidden outer reference of an inner class.
     */
    private List<CustomerHeadImgBean> headImgList;

    /**
     * This is a non-static inner class that implements Serializable, like the enclosing
     * entity. Each instance holds a reference to its outer object.
     */
    public class CustomerHeadImgBean implements Serializable {
        private String headImg;
        private String customerId;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }

    public String getCusNum() {
        return cusNum;
    }

    public void setCusNum(String cusNum) {
        this.cusNum = cusNum;
    }

    public String getMoney1() {
        return money1;
    }

    public void setMoney1(String money1) {
        this.money1 = money1;
    }

    public String getCusNumRate() {
        return cusNumRate;
    }

    public void setCusNumRate(String cusNumRate) {
        this.cusNumRate = cusNumRate;
    }

    public String getMoneyRate() {
        return moneyRate;
    }

    public void setMoneyRate(String moneyRate) {
        this.moneyRate = moneyRate;
    }

    public List<CustomerHeadImgBean> getHeadImgList() {
        return headImgList;
    }

    public void setHeadImgList(List<CustomerHeadImgBean> headImgList) {
        this.headImgList = headImgList;
    }
}
