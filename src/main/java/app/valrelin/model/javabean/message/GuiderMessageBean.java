/*
 * Holds one message entry with an id, type, title and creation time, plus a readed string, which
 * is the only field callers can change.
 */
package app.valrelin.model.javabean.message;

public class GuiderMessageBean {

    private int messageId;
    private int type;
    private String title;
    private String created;
    /**
     * A String, not a boolean, so the read state is decided by comparing text.
     */
    private String readed;

    public int getMessageId() {
        return messageId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }
}
