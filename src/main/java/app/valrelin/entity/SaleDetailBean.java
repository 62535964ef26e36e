/*
 * Models a sales-detail response for a multi-type list. The top object holds the time filter and a
 * sales total, each order in orderList is its own list entry, and each order carries its line
 * items in detailList. The top object reports view type 0 and each order reports 1, so an adapter
 * from com.chad.library can pick a layout per entry, while line items have no view type and are
 * shown through their order. The total and each order's commission are stored raw and returned
 * through PriceUtils.formatYuan, so a getter can return something different from what the setter
 * stored.
 */
package app.valrelin.entity;

import app.valrelin.util.PriceUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SaleDetailBean implements MultiItemEntity {
    //是否选择了开始时间,确定列表是否应当显示
    private boolean hasChooseStartTime=false;
    public boolean isHasChooseStartTime() {
        return hasChooseStartTime;
    }

    public void setHasChooseStartTime(boolean hasChooseStartTime) {
        this.hasChooseStartTime = hasChooseStartTime;
    }

    /**
     * startTime, endTime, timeType and mothTime are stored as given. No method here checks that
     * the start comes before the end or that timeType is one of the listed codes.
     */
    private String startTime;//开始时间

    private String endTime;//结束时间

    private int timeType;//1月,2日,3年

    private String mothTime;//月数

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getMothTime() {
        return mothTime;
    }

    public void setMothTime(String mothTime) {
        this.mothTime = mothTime;
    }

    private String salesTotal;
    private List<OrderListBean> orderList;

    /**
     * Formats on every read through PriceUtils.formatYuan. Passing this result back to
     * setSalesTotal stores the formatted text, so the next read formats it a second time.
     */
    public String getSalesTotal() {
        return PriceUtils.formatYuan(salesTotal);
    }

    public void setSalesTotal(String salesTotal) {
        this.salesTotal = salesTotal;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * The constant 0 marks the summary entry. It must stay different from OrderListBean's 1, or
     * the adapter would use one layout for both.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * One order row, holding buyer display fields, the pay time, the order's commission total and
     * its line items. It implements MultiItemEntity so it can sit in the same list as the summary
     * entry.
     */
    public static class OrderListBean implements MultiItemEntity {

        private String nickName;
        private String customerImg;
        private String orderPayTime;
        private String totalCommissionMoney;
        private String orderNo;
        private int commissionOrderId;
        private List<DetailListBean> detailList;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCustomerImg() {
            return customerImg;
        }

        public void setCustomerImg(String customerImg) {
            this.customerImg = customerImg;
        }

        public String getOrderPayTime() {
            return orderPayTime;
        }

        public void setOrderPayTime(String orderPayTime) {
            this.orderPayTime = orderPayTime;
        }

        /**
         * Like getSalesTotal, returns the formatted form of the stored value rather than the raw
         * string.
         */
        public String getTotalCommissionMoney() {
            return PriceUtils.formatYuan(totalCommissionMoney);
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

        public int getCommissionOrderId() {
            return commissionOrderId;
        }

        public void setCommissionOrderId(int commissionOrderId) {
            this.commissionOrderId = commissionOrderId;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * The constant 1 marks every order row, whatever its content.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * One line item of an order, with no view type of its own. type and commissionType are
         * plain ints whose codes are listed beside the fields and are never checked.
         */
        public static class DetailListBean {
            /**
             * backNum and num are independent counts. Nothing here limits backNum to num or works
             * out a remaining quantity.
             */
            private int backNum;//退货数量
            private int commodityId;
            private String commodityName;//商品名称（type 1 3 4 5使用 type 2 服务活动名称）
            private int skuId;
            private int num;//商品数量
            /**
             * Unlike the order's commission total, price and commissionMoney are returned raw,
             * without PriceUtils formatting.
             */
            private String price;//商品单价
            private String commissionMoney;//商品佣金
            private String commodityPic;//商品图片
            /**
             * Repeats the order-level commissionOrderId, and nothing here checks that the two
             * match.
             */
            private int commissionOrderId;//店铺订单主表id
            private int type;//1:云店商品 2：服务 3：礼品卡 4：套餐 5：普通店铺商品
            private int regressionNumber;//回退会员的金额（未退货）
            private String serviceCommissionMoney;//售后佣金

            /**
             * Getter only. totalAmount has no setter, so within this class it stays null unless it
             * is filled through direct field access.
             */
            public String getTotalAmount() {
                return totalAmount;
            }

            private String totalAmount;//服务提成金额

            private int commissionType;//1普通金额 2服务金额 3退货回退金额

            public int getCommissionType() {
                return commissionType;
            }

            public void setCommissionType(int commissionType) {
                this.commissionType = commissionType;
            }

            public void setServiceCommissionMoney(String serviceCommissionMoney) {
                this.serviceCommissionMoney = serviceCommissionMoney;
            }

            public String getServiceCommissionMoney() {
                return serviceCommissionMoney;
            }

            /**
             * A String id kept beside the int commodityId, and neither is derived from the other.
             */
            private String storeCommodityId;//商品id

            public String getStoreCommodityId() {
                return storeCommodityId;
            }

            public void setStoreCommodityId(String storeCommodityId) {
                this.storeCommodityId = storeCommodityId;
            }

            public int getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(int commodityId) {
                this.commodityId = commodityId;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getBackNum() {
                return backNum;
            }

            public void setBackNum(int backNum) {
                this.backNum = backNum;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCommissionMoney() {
                return commissionMoney;
            }

            public void setCommissionMoney(String commissionMoney) {
                this.commissionMoney = commissionMoney;
            }

            public String getCommodityPic() {
                return commodityPic;
            }

            public void setCommodityPic(String commodityPic) {
                this.commodityPic = commodityPic;
            }

            public int getCommissionOrderId() {
                return commissionOrderId;
            }

            public void setCommissionOrderId(int commissionOrderId) {
                this.commissionOrderId = commissionOrderId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getRegressionNumber() {
                return regressionNumber;
            }

            public void setRegressionNumber(int regressionNumber) {
                this.regressionNumber = regressionNumber;
            }
        }
    }
}
