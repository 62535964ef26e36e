/*
 * List of withdrawal applications, each with a title, amount and time as strings, plus a status
 * code and an id; all read-only.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

public class WithDrawDetailVo implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String title;
        private String applyAmount;
        private String applyTime;
        /**
         * applyStatus is a raw int code, and this class maps none of its values to meanings.
         */
        private int applyStatus;
        private int applyId;

        public String getTitle() {
            return title;
        }

        public String getApplyAmount() {
            return applyAmount;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public int getApplyId() {
            return applyId;
        }
    }
}
