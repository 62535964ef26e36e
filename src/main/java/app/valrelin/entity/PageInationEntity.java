/*
 * Generic page wrapper with a total and two element lists, list and records, either of which may
 * be null when only the other is filled.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

public class PageInationEntity<T> implements Serializable {

    private int total;
    private List<T> list;
    private List<T> records;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getRecords() {
        return records;
    }
}
