/*
 * Query key holder. key stays null until setKey is called, and PagedCriteria extends it with
 * paging fields.
 */
package com.sylarix.androidframe.model;

public class Criteria {
    private String key;

    public Criteria() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
