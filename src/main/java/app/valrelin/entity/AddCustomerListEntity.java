/*
 * Holds one page of customer records: the page count, the overall total and the rows. Each row has
 * a selection flag the screen can toggle, while its other fields are only read. The outer class
 * and RecordsBean are both Serializable, so a whole page can go through Java serialization in one
 * piece.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class AddCustomerListEntity implements Serializable {

    private int pages;
    private int total;
    private List<RecordsBean> records;

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements MultiItemEntity, Serializable {

        private int cusId;
        private String name;
        private String headImg;
        private String labels;
        private String channelId;
        private String channelNo;
        /**
         * The only mutable field in a row; it starts false and changes only through setCheck, so a
         * newly filled record is unselected.
         */
        private boolean check;

        public int getCusId() {
            return cusId;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getLabels() {
            return labels;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Always returns type 0, so a BaseRecyclerViewAdapterHelper multi-item adapter shows every
         * record with the same layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
