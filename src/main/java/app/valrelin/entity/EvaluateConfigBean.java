/*
 * Serializable, read-only config that pairs an integer type with an open flag, matching the JSON
 * shape above.
 */
package app.valrelin.entity;

import java.io.Serializable;

/**
 * {
 "type": 1,
 "open": true
 }
 */

public class EvaluateConfigBean implements Serializable {
    private int type;
    private boolean open;

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }
}
