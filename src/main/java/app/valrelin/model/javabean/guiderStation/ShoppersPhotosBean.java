package app.valrelin.model.javabean.guiderStation;

public class ShoppersPhotosBean {

    public static class PhotoInfoBean {
    }

    public static class PhotosBean {
    }
}
