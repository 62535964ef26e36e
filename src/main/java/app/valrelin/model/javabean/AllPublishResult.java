package app.valrelin.model.javabean;

public class AllPublishResult {

    public static class ListBean {
    }
}
