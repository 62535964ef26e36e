package app.valrelin.business.customer;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CustomerChoosedTagsEntity;
import app.valrelin.entity.CustomerInfoEntity;
import app.valrelin.entity.CustomerLabelEntity;
import app.valrelin.entity.CustomerRemarkInfoEntity;

import java.util.List;

/**
 * Contracts for the customer screens. Each view takes failures through TwoStringCallback.onRequestFailed
 * as a code and a message.
 */
public interface CustomerContract {
    /**
     * The presenters report failures here through onRequestFailed, with codes "-1" to "-5".
     */
    interface CustomerView extends TwoStringCallback{
        void showCustomerInfo(CustomerInfoEntity data);

        void showLabels(List<CustomerLabelEntity.Label> labelNotChoose, List<CustomerLabelEntity.Label> labelChoose);

        void showChosenLabels(List<CustomerChoosedTagsEntity> data);

        void onLabelsChanged();

        void onError();

        void onRenamed();
    }

    /**
     * execute() only unsubscribes in the implementations. Each load and change method starts its
     * own request.
     */
    interface CustomerPresenter extends Task{
        void loadCustomerInfo(String shareCustomId, String storeId, String shareGuiderId);

        void loadLabels(String customerId);

        /**
         * The implementation appends the new label's id to the given list, so the caller's list
         * changes.
         */
        void addLabel(String customerId, String label, List<String> labels);

        void removeLabels(String customerId, List<String> labels);

        void saveChosenLabels(String customerId, List<String> labels);

        void renameCustomer(String customerId, String name);

        void loadChosenLabels(String customerId);
    }

    /**
     * onRequestFailed is inherited, but the remark presenter never calls it.
     */
    interface RemarkView extends TwoStringCallback{
        void onRemarkAdded();

        void showRemarks(List<CustomerRemarkInfoEntity> data);

        void onRemarkDeleted();
    }

    interface RemarkPresenter extends Task{
        void loadRemarks(String customerId);

        void addRemark(String s, String string, String text);

        void deleteRemark(String id);
    }
}
