/*
 * One page of invite records. Unlike most lists here, its rows carry their own item type, so one
 * list can mix row layouts in a multi-item adapter.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class InviteWhiteVipRecordsEntity implements Serializable {

    private int pages;
    private int total;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity, Serializable {

        private String customerName;
        private String customerLogo;
        private String payTime;
        /**
         * This row total is a String, unlike the int total of the page, and setTotal lets a caller
         * rewrite it after loading.
         */
        private String total;
        /**
         * Stays 0 until setItemType is called. getItemType returns whatever was set, so rows must
         * be tagged before the adapter reads them.
         */
        private int itemType;

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerLogo() {
            return customerLogo;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
