package app.valrelin.model.javabean.comment;

public class BlackListCustomerBean {
}
