/*
 * Holds one comment entry as five read-only values: commentType is an int code, while name, VIP
 * level, content and time are all kept as strings.
 */
package app.valrelin.model.javabean.guiderStation;

public class CommentListBean {

    private int commentType;
    private String commentName;
    private String vipLevel;
    private String commentContent;
    private String commentTime;

    public int getCommentType() {
        return commentType;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }
}
