package app.valrelin.model.javabean.store;

public class StoreCommodityDetailVoBean {

    public static class SpecNameValuesBean {
    }
}
