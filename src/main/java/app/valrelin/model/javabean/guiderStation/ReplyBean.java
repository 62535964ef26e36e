/*
 * Represents one reply that links a sender, given by id, type and name, to a target id, together
 * with the reply text. It is Serializable and read-only.
 */
package app.valrelin.model.javabean.guiderStation;

import java.io.Serializable;

public class ReplyBean implements Serializable {

    private int replyId;
    private int fromId;
    private int fromType;
    private String fromName;
    /**
     * An int that reads 0 when it was never filled.
     */
    private int toId;
    private String replyContent;

    public int getReplyId() {
        return replyId;
    }

    public int getFromId() {
        return fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public String getFromName() {
        return fromName;
    }

    public int getToId() {
        return toId;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
