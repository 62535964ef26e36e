/*
 * Criteria plus pageNo and pageSize, both starting at 0 and stored without range checks. Callers
 * therefore decide whether page numbering begins at 0 or 1.
 */
package com.sylarix.androidframe.model;

public class PagedCriteria extends Criteria {
    private int pageNo;
    private int pageSize;

    public PagedCriteria() {
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
