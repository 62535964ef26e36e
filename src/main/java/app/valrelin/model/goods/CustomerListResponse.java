/*
 * Reads a customer list page from a JsonResult: the total, three further counters, and the
 * customers parsed into one list that is never replaced. The count, array and list getters all
 * read that same list.
 */
package app.valrelin.model.goods;

import app.valrelin.model.javabean.customer.CustomerBean;

import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class CustomerListResponse {

    private int total;
    private int haveWx;
    private int loginCount;
    private int notLoginCount;
    private ArrayList<CustomerBean> customerList;

    /** data: {total, haveWx, loginCount, notLoginCount, guiderCustomerList:[...]} */
    public CustomerListResponse(JsonResult result) {
        customerList = new ArrayList<CustomerBean>();
        // total is read outside the try, so it is kept even if a later read throws.
        total = result.getTotal();
        try {
            // A JSONException from here on leaves the remaining counters at 0 and the list empty.
            haveWx = result.getInt("haveWx");
            loginCount = result.getInt("loginCount");
            notLoginCount = result.getInt("notLoginCount");
            List<CustomerBean> customers = new JsonHelper<CustomerBean>().fromJsonList(result.getStringData("guiderCustomerList"), CustomerBean.class);
            if (customers != null) {
                // Appended into the list created above, so the reference returned by
                // getCustomerList stays fixed for the object's life.
                customerList.addAll(customers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 本页顾客数 */
    public int getCount() {
        return customerList.size();
    }

    /**
     * Builds a new array on each call, sized to the current list, so edits to the array do not
     * touch the list.
     */
    public CustomerBean[] getCustomers() {
        return customerList.toArray(new CustomerBean[customerList.size()]);
    }

    public int getTotal() {
        return total;
    }

    public int getHaveWx() {
        return haveWx;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public int getNotLoginCount() {
        return notLoginCount;
    }

    /**
     * Returns the live list, not a copy, so changes through it also change what getCount and
     * getCustomers return.
     */
    public ArrayList<CustomerBean> getCustomerList() {
        return customerList;
    }
}
