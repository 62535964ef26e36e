/*
 * Pairs a view callback that receives a page of label-filtered customers with the presenter call
 * that requests it; CharacteristicsPresenter implements the presenter side.
 */
package app.valrelin.new_view.customerlist.customer_characteristics_analysis;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CustomerListEntity;

import java.util.List;

public interface CustomerCharacteristicsContract {
    interface CharacteristicsView extends TwoStringCallback{
        void showCustomers(CustomerListEntity customerListEntity);
    }
    interface CharacteristicsPresenterContract extends Task{
        void loadLabelCustomers(List<String> labelIds,int pageIndex,int pageSize);
    }
}
