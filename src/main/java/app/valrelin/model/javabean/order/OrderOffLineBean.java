package app.valrelin.model.javabean.order;

public class OrderOffLineBean {
}
