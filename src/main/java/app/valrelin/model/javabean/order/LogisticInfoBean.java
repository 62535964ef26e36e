package app.valrelin.model.javabean.order;

public class LogisticInfoBean {

    public static class GoodsList {
    }

    public static class LogisticList {
    }
}
