/*
 * Read-only wrapper exposing a list of CustomerRemarkInfoEntity objects, which is returned as
 * held.
 */
package app.valrelin.model.javabean.customer;

import app.valrelin.entity.CustomerRemarkInfoEntity;

import java.util.List;

public class RemarkBean {

    private List<CustomerRemarkInfoEntity> remarkList;

    public List<CustomerRemarkInfoEntity> getRemarkList() {
        return remarkList;
    }
}
