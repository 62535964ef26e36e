/*
 * Top node of a three-class category tree: id, name, code and type, with childCategory holding the
 * second-level nodes, which in turn hold third-level nodes.
 */
package app.valrelin.model.javabean.store;

import java.io.Serializable;
import java.util.List;

public class StorePrimaryClassificationBean implements Serializable {

    private int id;
    private String name;
    private String categoryCode;
    private String categoryType;
    /**
     * Null when not filled; check before iterating.
     */
    private List<StoreSecondaryClassificationBean> childCategory;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public List<StoreSecondaryClassificationBean> getChildCategory() {
        return childCategory;
    }
}
