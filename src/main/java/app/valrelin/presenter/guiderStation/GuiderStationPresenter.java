/*
 * Forwards list, item and position selections straight to a SelectCallback view; it keeps no state
 * besides that view and does no work of its own.
 */
package app.valrelin.presenter.guiderStation;

import app.valrelin.view.guiderStation.SelectCallback;

import java.util.List;

public class GuiderStationPresenter<V extends SelectCallback, T> {
    private SelectCallback view;

    public GuiderStationPresenter(V view) {
        this.view = view;
    }

    public void showList(List<T> datas, int position) {
        view.onListSelected(datas, position);
    }

    public void showItem(T data, int position) {
        view.onItemSelected(data, position);
    }

    public void refreshAt(int position) {
        view.onPositionSelected(position);
    }
}
