/*
 * Carries one page of live tasks as a list of LiveTaskBean, along with a live count held as a
 * string and an integer total.
 */
package app.valrelin.model.javabean.liveShow;

import java.util.List;

public class LiveShowTaskRespose {
    private String totalLiveNum;
    private int total;
    /**
     * Has no initializer, so it stays null until setLiveTaskList is called.
     */
    private List<LiveTaskBean> liveTaskList;

    public String getTotalLiveNum() {
        return totalLiveNum;
    }

    public void setTotalLiveNum(String totalLiveNum) {
        this.totalLiveNum = totalLiveNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<LiveTaskBean> getLiveTaskList() {
        return liveTaskList;
    }

    public void setLiveTaskList(List<LiveTaskBean> liveTaskList) {
        this.liveTaskList = liveTaskList;
    }
}
