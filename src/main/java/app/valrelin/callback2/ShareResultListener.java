/*
 * Receives the outcome of a share: an error message, success, or cancellation.
 */
package app.valrelin.callback2;

public interface ShareResultListener {

    /**
     * 分享错误
     */
    void onError(String errMsg);

    /**
     * 分享成功
     */
    void onSuccess();

    /**
     * 分享取消
     */
    void onCancel();
}
