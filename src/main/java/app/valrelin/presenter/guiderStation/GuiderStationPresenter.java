package app.valrelin.presenter.guiderStation;

import app.valrelin.view.guiderStation.GuiderStationView;

import java.util.List;

/**
 * Forwards list, item and refresh calls straight to the view; items of type T pass through
 * unchanged.
 */
public class GuiderStationPresenter<V extends GuiderStationView, T> {
    /**
     * Stored as the base view type; V only constrains what the constructor accepts.
     */
    private GuiderStationView view;

    public GuiderStationPresenter(V view) {
        this.view = view;
    }

    public void showList(List<T> datas, int position) {
        view.showList(datas, position);
    }

    public void showItem(T data, int position) {
        view.showItem(data, position);
    }

    public void refreshAt(int position) {
        view.refreshAt(position);
    }
}
