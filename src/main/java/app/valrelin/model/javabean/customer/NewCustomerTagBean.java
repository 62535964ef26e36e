package app.valrelin.model.javabean.customer;

public class NewCustomerTagBean {

    public static class Tag {
    }
}
