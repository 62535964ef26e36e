package app.valrelin.model.javabean.login;

public class GuiderBean {
}
