/*
 * One page of customer search results: paging counters plus customer entries with ids, channel,
 * spending and login details. Entries report view type 0 to a multi-type adapter, so one layout
 * serves them all. Every value is read-only after parsing.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SearchCustomerEntity implements Serializable {

    /**
     * pageNum, pages and total are independent counters as received; nothing here keeps them
     * consistent with the size of list.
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

        /**
         * customerId and cusType are ints while channelId stays a string, so comparisons need the
         * matching type.
         */
        private int customerId;
        private String customerName;
        private String customerLogo;
        private int cusType;
        private String channelId;
        private String channelNo;
        /**
         * Counts and amounts are strings here, so sorting or summing them needs parsing first.
         */
        private String consumeCount;
        private String consumeAmount;
        private String recentLoginTime;
        private String createTime;

        public int getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerLogo() {
            return customerLogo;
        }

        public int getCusType() {
            return cusType;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public String getConsumeCount() {
            return consumeCount;
        }

        public String getConsumeAmount() {
            return consumeAmount;
        }

        public String getRecentLoginTime() {
            return recentLoginTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
