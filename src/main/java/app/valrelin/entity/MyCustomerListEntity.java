/*
 * Customer list page nested under msgs: MsgsBean holds the page count, the total and the ListBean
 * rows. Rows are reached through getMsgs().getList() after a null check on msgs. Each row holds
 * ids, channel number, name, logo, phone, consumption figures, and recent login and creation
 * times, all read-only.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class MyCustomerListEntity implements Serializable {

    private MsgsBean msgs;

    public MsgsBean getMsgs() {
        return msgs;
    }

    public static class MsgsBean implements Serializable {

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

            /**
             * customerId is a String and channelId an int here, whereas CustomerListEntity rows
             * use an int cusId and a String channelId. Ids therefore need converting when copied
             * between the two.
             */
            private String customerId;
            private int channelId;
            private String channelNo;
            private String customerName;
            private String customerLogo;
            private String phone;
            /**
             * The count and the amount are Strings, so sorting or summing them needs parsing
             * first.
             */
            private String consumeCount;
            private String consumeAmount;
            private String recentLoginTime;
            private String createTime;

            public String getCustomerId() {
                return customerId;
            }

            public int getChannelId() {
                return channelId;
            }

            public String getChannelNo() {
                return channelNo;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerLogo() {
                return customerLogo;
            }

            public String getPhone() {
                return phone;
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
