package app.valrelin.model.javabean.guiderStation;

public class ShoppersDynamicBean {

    public static class DynamicInfoBean {
    }

    public static class PicUrlList {
    }
}
