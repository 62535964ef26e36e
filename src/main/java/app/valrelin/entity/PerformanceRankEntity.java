/*
 * Carries a performance ranking: the current user's own entry with two amounts, a rank and a
 * description, plus a wrapped list of other ranked entries. The list entries implement
 * MultiItemEntity with a fixed view type of 0, so one adapter layout serves them all. All values
 * are read-only and kept as received, and amounts stay strings.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PerformanceRankEntity implements Serializable {

    private MyPerformanceBean myPerformanceOrCommission;
    private ResListBean resList;

    public MyPerformanceBean getMyPerformanceOrCommission() {
        return myPerformanceOrCommission;
    }

    public ResListBean getResList() {
        return resList;
    }

    public static class MyPerformanceBean implements Serializable {

        private String customerName;
        private String customerLogo;
        private String money;
        /**
         * money and money1 are two separate amounts held as text; ranked list entries carry only
         * money1.
         */
        private String money1;
        /**
         * Rank as an int; reads 0 when the source leaves it out.
         */
        private int ranking;
        private String description;

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerLogo() {
            return customerLogo;
        }

        public String getMoney() {
            return money;
        }

        public String getMoney1() {
            return money1;
        }

        public int getRanking() {
            return ranking;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class ResListBean implements Serializable {

        /**
         * The list sits one level under resList, so callers reach it through
         * getResList().getList(), and either step may return null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements MultiItemEntity, Serializable {

            private String customerName;
            private String customerLogo;
            private String userTitle;
            private String money1;
            private int ranking;

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerLogo() {
                return customerLogo;
            }

            public String getUserTitle() {
                return userTitle;
            }

            public String getMoney1() {
                return money1;
            }

            public int getRanking() {
                return ranking;
            }

            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
