/*
 * Describes a decorated page: a title, an integer type, a raw extend string, and a list of modules
 * read from the JSON key pageModuleList. Each DecorationModule carries layout, sort and link
 * settings, its own raw extend string, and a list of DecorationDetail items read from
 * pmContentList. The extend strings stay unparsed here, although the sample above shows them
 * holding JSON text, so any reader must parse them separately.
 */
package app.valrelin.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DecorationEntity {


    /**
     * extend : {"isShowRegion":false,"backgroundUrl":"","activeType":0,"isShowAnchor":false}
     * title :
     * type : 2
     * pageModuleList : [{"title":"","icon":"","pageId":2,"pageType":0,"linkType":5,"sort":2,"linkValue":"","style":0,"extend":"{\"backgroundUrl\":\"\",\"activeType\":0,\"linkTargetType\":0,\"linkValue\":\"\",\"linkType\":2}","utime":"","ctime":""}]
     */

    private String extend;
    private String title;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getExtend() {
        return extend;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the module list field declared further down, which is null when the payload had no
     * pageModuleList.
     */
    public List<DecorationModule> getModuleDatas() {
        return moduleDatas;
    }

    /**
     * Maps the JSON key pageModuleList onto moduleDatas. Without it, Gson would look for a key
     * named moduleDatas.
     */
    @SerializedName("pageModuleList")

    private List<DecorationModule> moduleDatas;

    /**
     * Non-static inner class, so code that constructs a module needs an existing DecorationEntity
     * instance.
     */
    public class DecorationModule {

        /**
         * title :
         * icon :
         * pageId : 2
         * pageType : 0
         * linkType : 5
         * sort : 2
         * linkValue :
         * style : 0
         * extend : {"backgroundUrl":"","activeType":0,"linkTargetType":0,"linkValue":"","linkType":2}
         * utime :
         * ctime :
         */

        private String title;
        private String icon;
        private int pageId;
        private int pageType;
        private int linkType;
        private int sort;
        private String linkValue;
        private int style;
        private String utime;
        private String ctime;

        //根据以上数据配置的数据
        private int moduleType;
        private String extend;
        /**
         * Package-private, unlike the other fields, so classes in this package can read details
         * directly as well as through getDetails.
         */
        @SerializedName("pmContentList")
        List<DecorationDetail> details;

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public int getPageType() {
            return pageType;
        }

        public int getSort() {
            return sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPageId() {
            return pageId;
        }

        public String getUtime() {
            return utime;
        }

        public String getCtime() {
            return ctime;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        /**
         * moduleType has no setter, so it stays 0 unless the field is written directly or filled
         * from data.
         */
        public int getModuleType() {
            return moduleType;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getLinkValue() {
            return linkValue;
        }

        public String getExtend() {
            return extend;
        }

        public List<DecorationDetail> getDetails() {
            return details;
        }
    }

    /**
     * Static nested and Serializable, unlike DecorationModule, so detail items can be created
     * without a page or module and written with Java serialization.
     */
    public static class DecorationDetail implements Serializable {
        /**
         * type : 1
         * value :
         * linkType : 4
         * linkValue :
         */
        private int type;
        private String value;
        private int linkType;
        private String linkValue;
        /**
         * Has no counterpart among the sample keys above and is filled through its setter. It is
         * separate from the module's extend field.
         */
        private String extendStr;

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setLinkValue(String linkValue) {
            this.linkValue = linkValue;
        }


        public int getType() {
            return type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getLinkValue() {
            return linkValue;
        }

        public void setExtendStr(String extendStr) {
            this.extendStr = extendStr;
        }

        public String getExtendStr() {
            return extendStr;
        }
    }
}
