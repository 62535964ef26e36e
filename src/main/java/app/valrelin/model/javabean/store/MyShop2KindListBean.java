/*
 * Wraps one list of StorePrimaryClassificationBean entries; the getter and setter pass the same
 * list reference in and out.
 */
package app.valrelin.model.javabean.store;

import java.util.List;

public class MyShop2KindListBean {
    private List<StorePrimaryClassificationBean> beans;

    public List<StorePrimaryClassificationBean> getBeans() {
        return beans;
    }

    public void setBeans(List<StorePrimaryClassificationBean> beans) {
        this.beans = beans;
    }
}
