package app.valrelin.model.javabean.guider;

public class MyInfoBean {
}
