// Stand-in for RongCloud IM 2.x (io.rong.imkit.fragment.IHistoryDataResultCallback): answer of a list fragment's data query.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
