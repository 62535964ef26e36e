package app.valrelin.model.javabean;

public class BaseBean {
}
