/*
 * Pairs the label screen's presenter with its view: the presenter makes the requests and the view
 * receives lists, outcome callbacks and, through TwoStringCallback, coded failures.
 */
package app.valrelin.business.customer;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CustomerLabelEntity;

import java.util.List;

/**
 * Label-only screen. Failures reach the view through onRequestFailed.
 */
public interface LabelContract {
    interface LabelPresenter extends Task {
        void addLabel(String customerId, String label, List<String> originLabels);

        void loadLabels(String customerId);

        /**
         * mode chooses what a successful save reports.
         */
        void saveLabels(String id, List<String> labels, int mode);

        void removeLabels(String customerId, List<String> chosenLabels);
    }

    interface LabelView extends TwoStringCallback {
        void showLabels(List<CustomerLabelEntity.Label> labelNotChoose, List<CustomerLabelEntity.Label> labelChoose);

        /**
         * Raised only when a save with mode 2 fails.
         */
        void onLabelError();

        void onLabelsChosen();

        void onLabelsSaved();

        void onLabelsRemoved();
    }
}
