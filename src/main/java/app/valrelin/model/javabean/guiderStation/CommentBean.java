/*
 * Read-only comment with a long id, an int commenter id and type, a name and logo, a VIP level
 * held as a String, the content, a time string and a list of ReplyBean replies.
 */
package app.valrelin.model.javabean.guiderStation;

import java.util.List;

public class CommentBean {

    /**
     * The comment id is a long, while commenterId is an int, so only the comment id can hold
     * values above 2147483647.
     */
    private long commentId;
    private int commenterId;
    private int commentType;
    private String commentName;
    private String commentLogo;
    /**
     * A String here, while CommentMessageListBean.CommentPraise holds its VIP level as an int.
     */
    private String vipLevel;
    private String commentContent;
    private String commentTimeInfo;
    private List<ReplyBean> replyList;

    public long getCommentId() {
        return commentId;
    }

    public int getCommenterId() {
        return commenterId;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getCommentLogo() {
        return commentLogo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTimeInfo() {
        return commentTimeInfo;
    }

    public List<ReplyBean> getReplyList() {
        return replyList;
    }
}
