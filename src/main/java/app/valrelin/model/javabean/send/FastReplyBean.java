package app.valrelin.model.javabean.send;

public class FastReplyBean {
}
