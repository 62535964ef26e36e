/*
 * Promotion window with a status, start and end times as strings, and store commodity ids. Only
 * status has a setter, so local code can change it after parsing.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

public class PromotionEntity implements Serializable {

    private int status;
    private String startTime;
    private String endTime;
    private List<String> storeCommodityIds;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<String> getStoreCommodityIds() {
        return storeCommodityIds;
    }
}
