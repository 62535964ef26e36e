/*
 * Groups live tasks for one list section: a header task followed by taskResponses. getItem and
 * getItemCount treat the header as position 0 of a single sequence.
 */
package app.valrelin.model.javabean.liveShow;

import java.util.ArrayList;
import java.util.List;

public class LiveTaskDisplayBean {
    public static final int TYPE_CATEGORY_ITEM = 0;
    public static final int TYPE_FOR_CONFIRMATION = 1;
    public static final int TYPE_FOR_LAUNCH = 2;

    private LiveTaskBean mCategoryName;
    /**
     * Starts as an empty list, so addItem and addAllItem work without a setter call.
     */
    private List<LiveTaskBean> taskResponses = new ArrayList<>();

    public LiveTaskDisplayBean() {
    }

    public LiveTaskDisplayBean(LiveTaskBean mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public LiveTaskBean getmCategoryName() {
        return mCategoryName;
    }

    public void setmCategoryName(LiveTaskBean mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public List<LiveTaskBean> getTaskResponses() {
        return taskResponses;
    }

    /**
     * Replaces the list outright. Later addItem calls go into the list passed here.
     */
    public void setTaskResponses(List<LiveTaskBean> taskResponses) {
        this.taskResponses = taskResponses;
    }

    public void addItem(LiveTaskBean liveTaskBean) {
        taskResponses.add(liveTaskBean);
    }

    public void addAllItem(List<LiveTaskBean> liveTaskBeans) {
        taskResponses.addAll(liveTaskBeans);
    }

    /**
     * Position 0 returns the header, even when it is null. Position n returns taskResponses[n-1],
     * so with two tasks the valid positions are 0 to 2.
     */
    public LiveTaskBean getItem(int position) {
        return position == 0 ? mCategoryName : taskResponses.get(position - 1);
    }

    /**
     * Always counts the header slot, so a section with no tasks still reports 1.
     */
    public int getItemCount() {
        return taskResponses.size() + 1;
    }
}
