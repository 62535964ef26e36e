/*
 * Generic wrapper whose only content is a list of T results, read through getResList.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

public class BasePageResultEntity<T> implements Serializable {

    private List<T> resList;

    public List<T> getResList() {
        return resList;
    }
}
