package app.valrelin.model.javabean.store;

public class GoodsCategoryBean {

    public static class FirstLevel {
    }

    public static class SecondLevel {
    }

    public static class ThirdLevel {
    }
}
