package app.valrelin.model.javabean.store;

public class GoodsAllBrandBean {
}
