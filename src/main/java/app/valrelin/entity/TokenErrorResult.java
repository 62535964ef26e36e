/*
 * Read-only holder for one message string, with no other fields.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class TokenErrorResult implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }
}
