package app.valrelin.model.javabean.customer;

public class IntegralBean {

    public static class Integral {
    }
}
