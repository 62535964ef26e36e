package app.valrelin.callback2;

/**
 * int 回调接口.
 */
public interface IntCallback {

    /**
     * 选中后回调
     *
     * @param index 下标
     */
    void onSelected(int index);
}
