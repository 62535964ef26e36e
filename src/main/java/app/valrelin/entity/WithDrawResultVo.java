/*
 * Read-only serializable record of a withdrawal application: four getters and no setters, so
 * fields keep their defaults (null, and 0 for applyStatus) unless they are filled from outside.
 */
package app.valrelin.entity;

import java.io.Serializable;

/**
 * 提现之后结果页面
 */
public class WithDrawResultVo implements Serializable {

    private String applyTime;
    private int applyStatus;
    private String invalidReason;
    private String operateTime;

    public String getApplyTime() {
        return applyTime;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
