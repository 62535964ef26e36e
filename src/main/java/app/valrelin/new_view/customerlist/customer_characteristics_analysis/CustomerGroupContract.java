/*
 * Contract for creating a custom group from a name and a list of customer ids. The view receives
 * the resulting string through showGroupAdded and failures through TwoStringCallback.
 */
package app.valrelin.new_view.customerlist.customer_characteristics_analysis;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;

import java.util.List;

public interface CustomerGroupContract {
    interface Presenter extends Task {
        void addCustomGroup(String groupName, List<String> customerList);

    }

    interface View2 extends TwoStringCallback {
        void showGroupAdded(String s);
    }
}
