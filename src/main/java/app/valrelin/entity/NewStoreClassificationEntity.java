/*
 * A category tree node with a name, a category code and two lists of the same type, childCategory
 * and nextCategory, so nodes can nest to any depth. All four fields have setters, letting a caller
 * build or rewrite the tree.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

public class NewStoreClassificationEntity implements Serializable {

    private String name;
    private String categoryCode;
    /**
     * Either list stays null until set, so a recursive walk must check both before descending.
     */
    private List<NewStoreClassificationEntity> childCategory;
    private List<NewStoreClassificationEntity> nextCategory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public List<NewStoreClassificationEntity> getChildCategory() {
        return childCategory;
    }

    public void setChildCategory(List<NewStoreClassificationEntity> childCategory) {
        this.childCategory = childCategory;
    }

    public List<NewStoreClassificationEntity> getNextCategory() {
        return nextCategory;
    }

    public void setNextCategory(List<NewStoreClassificationEntity> nextCategory) {
        this.nextCategory = nextCategory;
    }
}
