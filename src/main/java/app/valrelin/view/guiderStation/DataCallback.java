/*
 * Two callbacks, each delivering an untyped Object result.
 */
package app.valrelin.view.guiderStation;

/**
 * 导购站动态、相册数据的回调
 */
public interface DataCallback {

    void onDynamicResult(Object data);

    void onPhotosResult(Object data);
}
