/*
 * One page of points records: a page count and entries holding a creation time, an obtain type and
 * a display amount. Entries always report view type 0 to a multi-type adapter.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PointsResult implements Serializable {

    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity, Serializable {

        private String createTime;
        private String integralObtainType;
        /**
         * Kept as a string, so any sign or formatting arrives unchanged and no number parsing
         * happens here.
         */
        private String showIntegralNum;

        public String getCreateTime() {
            return createTime;
        }

        public String getIntegralObtainType() {
            return integralObtainType;
        }

        public String getShowIntegralNum() {
            return showIntegralNum;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
