package app.valrelin.model.javabean.comment;

public class CommentMessageListBean {

    public static class CommentPraise {
    }
}
