/*
 * Holds one saved quick-reply text with its record id and creation time, all as Strings with plain
 * getters and setters.
 */
package app.valrelin.model.javabean.send;

public class FastReplyBean {

    private String recordId;
    private String fastReplyMessageContent;
    /**
     * created is kept as text; no date parsing happens in this class.
     */
    private String created;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFastReplyMessageContent() {
        return fastReplyMessageContent;
    }

    public void setFastReplyMessageContent(String fastReplyMessageContent) {
        this.fastReplyMessageContent = fastReplyMessageContent;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
