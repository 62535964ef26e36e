package app.valrelin.model.javabean.customer;

public class CustomerInfoBean {

    public static class CustomerRemark {
    }
}
