/*
 * Wraps one page of live tasks with a total that is not derived from liveList's size.
 */
package app.valrelin.model.javabean.liveShow;

import java.util.List;

public class LiveShowHistoryResponse {

    private int total;
    private List<LiveTaskBean> liveList;

    public int getTotal() {
        return total;
    }

    public List<LiveTaskBean> getLiveList() {
        return liveList;
    }
}
