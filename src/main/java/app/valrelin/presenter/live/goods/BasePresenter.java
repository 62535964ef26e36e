/*
 * Declares the start and stop lifecycle calls that presenters implement.
 */
package app.valrelin.presenter.live.goods;

public interface BasePresenter {
    void start();

    void stop();
}
