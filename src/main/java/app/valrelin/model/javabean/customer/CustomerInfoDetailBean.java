package app.valrelin.model.javabean.customer;

public class CustomerInfoDetailBean {
}
