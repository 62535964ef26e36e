/*
 * Callback base class with empty defaults, so subclasses override just the events they need; the
 * int constants are the result codes ShareHandler passes to onResult.
 */
package welrevio.umengcenter.share;

/**
 * 分享过程的回调：面板上选中的平台和分享结果
 */
public class ShareListener {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_CANCEL = 2;
    /** 链接已复制到剪贴板 */
    public static final int RESULT_COPY = 3;

    /**
     * 用户在分享面板上选中了平台
     */
    public void onPlatformSelected(Platform platform) {
    }

    /**
     * 分享结束
     *
     * @param resultCode RESULT_SUCCESS、RESULT_FAIL、RESULT_CANCEL或RESULT_COPY
     */
    public void onResult(int resultCode, Platform platform) {
    }
}
