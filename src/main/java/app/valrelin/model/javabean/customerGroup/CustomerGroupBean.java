package app.valrelin.model.javabean.customerGroup;

public class CustomerGroupBean {
}
