package app.valrelin.model.javabean.liveShow;

public class LiveItemStatisticBean {

    public static class ItemList {
    }
}
