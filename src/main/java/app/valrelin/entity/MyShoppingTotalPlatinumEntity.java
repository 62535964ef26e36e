/*
 * A page nested under msgs, like MyCustomerListEntity, but with a current page number and rows
 * that hold only a customer name and logo.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class MyShoppingTotalPlatinumEntity implements Serializable {

    private MsgsBean msgs;

    public MsgsBean getMsgs() {
        return msgs;
    }

    public static class MsgsBean implements Serializable {

        /**
         * Comparing pageNum with pages shows whether pages remain; pageNum 2 with pages 3 leaves
         * one more.
         */
        private int pageNum;
        private int pages;
        private int total;
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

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

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerLogo() {
                return customerLogo;
            }

            /**
             * Always type 0, so all rows share one layout.
             */
            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
