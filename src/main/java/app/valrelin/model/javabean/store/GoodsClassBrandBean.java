/*
 * Models a brand listing in three levels: a count and a list of brand classes, each class holding
 * its own id, count, name, show-more flag and list of brands. Only the outer total is parsed to
 * int, through VersionParser; brandTotal, isShowMore and the brand fields are returned exactly as
 * stored. GoodsBrandBean and BrandList are non-static inner classes, so each instance keeps a
 * hidden reference to its enclosing object and can only be built from one, e.g. outer.new
 * GoodsBrandBean().
 */
package app.valrelin.model.javabean.store;

import com.sylarix.androidframe.common.number.VersionParser;

import java.util.List;

public class GoodsClassBrandBean {
    private String total;
    private List<GoodsBrandBean> brandClassList;

    /**
     * Parsed on every call, so it reflects the stored text, not the size of brandClassList.
     */
    public int getTotal() {
        return VersionParser.parseInt(total);
    }
    public void setTotal(String total) {
        this.total = total;
    }
    /**
     * Returns the stored list itself, so a caller's changes to it change this bean's data.
     */
    public List<GoodsBrandBean> getBrandClassList() {
        return brandClassList;
    }
    public void setBrandClassList(List<GoodsBrandBean> brandClassList) {
        this.brandClassList = brandClassList;
    }

    public class GoodsBrandBean {
        private String brandClassId;
        private String brandTotal;
        private String brandClassName;
        private String isShowMore;
        private List<BrandList> brandList;

        public List<BrandList> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandList> brandList) {
            this.brandList = brandList;
        }

        /**
         * Unlike the outer total this count stays a String, so callers must parse it before
         * comparing or doing arithmetic.
         */
        public String getBrandTotal() {
            return brandTotal;
        }

        public void setBrandTotal(String brandTotal) {
            this.brandTotal = brandTotal;
        }

        public String getBrandClassId() {
            return brandClassId;
        }

        public void setBrandClassId(String brandClassId) {
            this.brandClassId = brandClassId;
        }

        public String getBrandClassName() {
            return brandClassName;
        }

        public void setBrandClassName(String brandClassName) {
            this.brandClassName = brandClassName;
        }

        public String getIsShowMore() {
            return isShowMore;
        }

        public void setIsShowMore(String isShowMore) {
            this.isShowMore = isShowMore;
        }

        /**
         * Creating a BrandList needs an existing GoodsBrandBean, which in turn needs a
         * GoodsClassBrandBean.
         */
        public class BrandList {
            private String brandId;
            private String brandName;
            private String brandLogo;
            /**
             * The only int field at this level; it reads 0 until setPosition is called, while the
             * string fields read null until set.
             */
            private int position;
            private String otherTag;
            private String firstClassId;
            private String showMore;

            public String getShowMore() {
                return showMore;
            }

            public void setShowMore(String showMore) {
                this.showMore = showMore;
            }

            public String getFirstClassId() {
                return firstClassId;
            }

            public void setFirstClassId(String firstClassId) {
                this.firstClassId = firstClassId;
            }

            public String getOtherTag() {
                return otherTag;
            }

            public void setOtherTag(String otherTag) {
                this.otherTag = otherTag;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getBrandLogo() {
                return brandLogo;
            }

            public void setBrandLogo(String brandLogo) {
                this.brandLogo = brandLogo;
            }
        }
    }
}
