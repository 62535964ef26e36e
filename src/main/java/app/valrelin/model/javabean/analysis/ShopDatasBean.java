package app.valrelin.model.javabean.analysis;

public class ShopDatasBean {
}
