/*
 * One page of customer groups: the page count, the total and the records. Each RecordsBean holds
 * an int group id, a name, a type string, an int member count and four numbered description
 * strings, all read-only. Each returns type 0, so a multi-item adapter shows every group with one
 * layout.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CustomerGroupEntity implements Serializable {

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

        private int storeUserGroupId;
        private String groupName;
        private String groupType;
        private int userNum;
        /**
         * The descriptions numbered 2 to 5 are separate fields rather than a list, so each one is
         * read through its own getter.
         */
        private String type2Desc;
        private String type3Desc;
        private String type4Desc;
        private String type5Desc;

        public int getStoreUserGroupId() {
            return storeUserGroupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupType() {
            return groupType;
        }

        public int getUserNum() {
            return userNum;
        }

        public String getType2Desc() {
            return type2Desc;
        }

        public String getType3Desc() {
            return type3Desc;
        }

        public String getType4Desc() {
            return type4Desc;
        }

        public String getType5Desc() {
            return type5Desc;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
