/*
 * Carries the detail of one dynamic post: its title, picture URLs, linked goods and praise data.
 * Each getter returns the stored reference, so a caller shares the same list rather than a copy.
 */
package app.valrelin.model.javabean.guiderStation;

import app.valrelin.model.javabean.store.GoodsBean;

import java.util.List;

public class DynamicDetailBean {

    private String dynamicTitle;
    private List<String> picUrlList;
    private List<GoodsBean> localItemList;
    /**
     * Stored apart from praiseList, and nothing here keeps it equal to that list's size.
     */
    private int praiseTotal;
    private List<PraiseBean> praiseList;

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public List<GoodsBean> getLocalItemList() {
        return localItemList;
    }

    public int getPraiseTotal() {
        return praiseTotal;
    }

    public List<PraiseBean> getPraiseList() {
        return praiseList;
    }
}
