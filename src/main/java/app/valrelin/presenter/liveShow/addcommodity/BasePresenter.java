package app.valrelin.presenter.liveShow.addcommodity;

/**
 * M  Model  数据模型
 * V  View   视图处理  （Activity，Fragment）
 * P  Presenter 业务处理
 *
 * MVP
 */
public interface BasePresenter {

    /**
     * Every presenter in this package exposes this start and cancel pair.
     */
    void start();

    void cancel();
}
