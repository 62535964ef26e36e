/*
 * Models a category tree of three levels: the root holds first-level nodes, each first-level node
 * holds second-level nodes, and each of those holds third-level nodes. Lower levels also carry
 * first-level and, at the leaf, second-level id text in firstLevelIds and secondLevelIds. The
 * has-third-level marker is stored as text and converted to int on every read.
 */
package app.valrelin.model.javabean.store;

import com.sylarix.androidframe.common.number.VersionParser;

import java.util.List;

public class GoodsCategoryBean {

    /**
     * Root list of first-level nodes; null until set, so an unset tree and an empty tree differ.
     */
    private List<FirstLevel> firstLevelList;

    public List<FirstLevel> getFirstLevelList() {
        return firstLevelList;
    }

    public void setFirstLevelList(List<FirstLevel> firstLevelList) {
        this.firstLevelList = firstLevelList;
    }

    public static class FirstLevel {

        private String firstLevelId;
        private String firstLevelName;
        private String isThirdLevel;
        /**
         * total has a setter only; the class keeps it but never returns it.
         */
        private String total;
        private List<SecondLevel> secondLevelList;

        public String getFirstLevelId() {
            return firstLevelId;
        }

        public void setFirstLevelId(String firstLevelId) {
            this.firstLevelId = firstLevelId;
        }

        public String getFirstLevelName() {
            return firstLevelName;
        }

        public void setFirstLevelName(String firstLevelName) {
            this.firstLevelName = firstLevelName;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<SecondLevel> getSecondLevelList() {
            return secondLevelList;
        }

        public void setSecondLevelList(List<SecondLevel> secondLevelList) {
            this.secondLevelList = secondLevelList;
        }

        /** Kept as the text it was set with and read as a number (1: has a third level). */
        public int getIsThirdLevel() {
            // Conversion runs on each call; the stored text is never replaced by the number.
            return VersionParser.toInt(isThirdLevel);
        }

        public void setIsThirdLevel(String isThirdLevel) {
            this.isThirdLevel = isThirdLevel;
        }
    }

    public static class SecondLevel {

        /**
         * Holds first-level id text on the second-level node; this class does not check it against
         * the enclosing FirstLevel.
         */
        private String firstLevelIds;
        private String secondLevelId;
        private String secondLevelName;
        private String picUrl;
        private List<ThirdLevel> thirdLevelList;

        public String getFirstLevelIds() {
            return firstLevelIds;
        }

        public void setFirstLevelIds(String firstLevelIds) {
            this.firstLevelIds = firstLevelIds;
        }

        public String getSecondLevelId() {
            return secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<ThirdLevel> getThirdLevelList() {
            return thirdLevelList;
        }
    }

    public static class ThirdLevel {

        /**
         * The leaf stores both ancestor id fields itself, so they can be read without a reference
         * to the parent nodes, which the leaf does not hold.
         */
        private String firstLevelIds;
        private String secondLevelIds;
        private String thirdLevelId;
        private String thirdLevelName;
        private String picUrl;

        public String getFirstLevelIds() {
            return firstLevelIds;
        }

        public void setFirstLevelIds(String firstLevelIds) {
            this.firstLevelIds = firstLevelIds;
        }

        public String getSecondLevelIds() {
            return secondLevelIds;
        }

        public void setSecondLevelIds(String secondLevelIds) {
            this.secondLevelIds = secondLevelIds;
        }

        public String getThirdLevelId() {
            return thirdLevelId;
        }

        public String getThirdLevelName() {
            return thirdLevelName;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
