/*
 * Serializable triple of two int counters, num and unread, plus a ruleId string; both ints default
 * to 0 and ruleId to null until set.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class TaskNumEntity implements Serializable {

    private int num;
    private int unread;
    private String ruleId;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
