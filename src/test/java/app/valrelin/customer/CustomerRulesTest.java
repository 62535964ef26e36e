/*
 * Checks the guards and edge branches behind the customer screens: input checks that refuse an
 * action while the dialog or screen stays open, filters and searches that find nothing, a refresh
 * that empties a list, and requests the fake backend turns down. Like the job tests, each test
 * reaches the screens through CustomerScreens helpers, shapes the backend's data or failures first
 * and then waits for the visible result. Toast checks read ShadowToast's latest text right after a
 * click, so they rely on the check running inside the click handler.
 */
package app.valrelin.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.valrelin.R;
import app.valrelin.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.model.javabean.customerAnalysis.LabelBean;
import app.valrelin.new_view.customerlist.MyCustomerListActivity;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupActivity;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupAddCustomerActivity;
import app.valrelin.new_view.customerlist.search_customer_list.SearchCustomerActivity;
import app.valrelin.view.customer.RemarkMessageActivity;
import app.valrelin.presenter.customerAnalysis.CustomerAnalysisPresenter;
import app.valrelin.view.customerAnalysis.CustomerFeatureView;
import app.valrelin.view.customerGroup.CustomersAddActivity;
import app.valrelin.view.customerGroup.RequirementActivity;

import com.google.gson.JsonArray;
import com.sylarix.module.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and branches the customer jobs rest on: filters, input checks, empty results, deletes. */
public class CustomerRulesTest extends CustomerScreens {

    /**
     * Signs in, switches to the customers tab and opens the search screen from its search bar.
     */
    private SearchCustomerActivity search() throws Exception {
        Activity home = customersTab(signIn());
        return tap(home.findViewById(R.id.et_search), SearchCustomerActivity.class);
    }

    @Test
    public void filterAsksForAPeriodThenATypeThenCountsTheNewCustomers() throws Exception {
        Activity home = customersTab(signIn());
        SearchCustomerActivity search = tap(home.findViewById(R.id.et_search), SearchCustomerActivity.class);
        View root = search.getWindow().getDecorView();
        // With nothing chosen the period is checked first, so its toast comes before the one for
        // the type.
        search.findViewById(R.id.search_new_show_sure).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        tapText(root, "今日");
        search.findViewById(R.id.search_new_show_sure).performClick();
        assertEquals("请选择范围", ShadowToast.getTextOfLatestToast());
        tapText(root, "普通会员");
        search.findViewById(R.id.search_new_show_sure).performClick();
        // today's new customer only; 赵丽 came two days ago, 陈明 months ago
        waitFor("filtered", () -> shown(search).contains("今日新增普通会员总数：1"));
        assertFalse(shown(search).contains("赵丽"));
        assertFalse(shown(search).contains("陈明"));
        // Cancelling closes this search; a fresh search screen is opened for the three-day case
        // rather than changing the first one's choice.
        search.findViewById(R.id.tv_cancel).performClick();
        SearchCustomerActivity again = tap(home.findViewById(R.id.et_search), SearchCustomerActivity.class);
        tapText(again.getWindow().getDecorView(), "近三日");
        tapText(again.getWindow().getDecorView(), "普通会员");
        again.findViewById(R.id.search_new_show_sure).performClick();
        // The count of 2 is today's new customer plus 赵丽 from two days ago; 陈明, months old, stays
        // out.
        waitFor("three days", () -> shown(again).contains("近三日新增普通会员总数：2"));
        assertTrue(shown(again).contains("赵丽"));
        assertFalse(shown(again).contains("陈明"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void keywordWithoutMatchEmptiesTheResults() throws Exception {
        SearchCustomerActivity search = search();
        EditText input = search.findViewById(R.id.et_search_input);
        // a first search without a match shows one empty message, on a phone's screen
        input.setText("不存在的人");
        settle(500);
        assertTrue(withText(search, "没有搜索到任何顾客哦~").getHeight() > 0);
        // Only one empty message is shown, not the second text as well.
        assertFalse(shown(search).toString(), shown(search).contains("暂无搜索结果"));
        input.setText("陈");
        waitFor("result", () -> shown(search).contains("陈明"));
        // A later search without a match must also clear the earlier result rows and show the
        // empty view.
        input.setText("不存在的人");
        waitFor("empty view", () -> search.findViewById(R.id.rl_empty).isShown() && !shown(search).contains("陈明"));
    }

    /** 会员总数: a refresh that finds no members any more leaves no row of the earlier list. */
    @Test
    public void memberListRefreshedEmptyKeepsNoOldRows() throws Exception {
        Activity home = signIn();
        // The home figures are waited for before the member list is opened.
        waitFor("figures", () -> text(home, R.id.tv_customer_count_today).equals("今日+1"));
        MyCustomerListActivity members = tap(home.findViewById(R.id.llyt_customer_count), MyCustomerListActivity.class);
        waitFor("members", () -> shown(members).contains("陈明"));
        JsonArray customers = backend.data("customers").getAsJsonArray();
        // Empties the backend's own customer array in place, removing index 0 until nothing is
        // left.
        while (customers.size() > 0) {
            customers.remove(0);
        }
        ((SmartRefreshLayout) members.findViewById(R.id.srl_refreshCustomer)).autoRefresh();
        waitFor("empty view", () -> members.findViewById(R.id.cl_customerEmpty).isShown());
        assertFalse(shown(members).contains("陈明"));
    }

    @Test
    public void emptyTagNameIsRefusedAndTheDialogStays() throws Exception {
        Activity info = profile("陈明");
        info.findViewById(R.id.customer_tag_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no text entered must be refused.
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入顾客标签", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void newGroupNeedsACustomerAndAName() throws Exception {
        Activity home = customersTab(signIn());
        CustomerGroupActivity groups = tap(withText(home, "会员分组"), CustomerGroupActivity.class);
        // This button opens a menu for choosing the kind of group; the static group leads to the
        // customer picker.
        groups.findViewById(R.id.iv_message).performClick();
        CustomerGroupAddCustomerActivity add = tap(popup().findViewById(R.id.rl_static_group), CustomerGroupAddCustomerActivity.class);
        waitFor("candidates", () -> shown(add).contains("赵丽"));
        // Confirming before any customer is ticked must be refused.
        add.findViewById(R.id.tv_rightBtn).performClick();
        assertEquals("请选择要添加的顾客", ShadowToast.getTextOfLatestToast());
        // Ticks the checkbox on 赵丽's row.
        near(withText(add, "赵丽"), R.id.my_select_cb_pro).performClick();
        settle(1000); // the button takes one tap a second (FastClickChecker)
        add.findViewById(R.id.tv_rightBtn).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        // Confirming the name dialog with an empty name must be refused while the dialog stays
        // open.
        name.findViewById(R.id.dialog_edit_confirm_btn).performClick();
        assertEquals("请输入分组名", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
    }

    @Test
    public void smartGroupConditionsRefuseZeroDaysAndAnUpsideDownRange() throws Exception {
        signIn();
        RequirementActivity conditions = start(RequirementActivity.class);
        conditions.findViewById(R.id.activity_requirement_no_trade_rl).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((EditText) days.findViewById(R.id.dialog_edit_et)).setText("0");
        // 0 days is refused; the value must be above 0.
        days.findViewById(R.id.dialog_edit_confirm_btn).performClick();
        assertEquals("请输入大于0的值", ShadowToast.getTextOfLatestToast());
        // The days dialog is closed before the next condition's dialog is opened.
        days.dismiss();
        conditions.findViewById(R.id.activity_requirement_payment_rl).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.dialog_double_edit_start_et)).setText("100");
        ((EditText) range.findViewById(R.id.dialog_double_edit_end_et)).setText("50");
        // A highest value of 50 under a lowest of 100 is refused.
        range.findViewById(R.id.dialog_double_edit_confirm_btn).performClick();
        assertEquals("最高值不能低于最低值", ShadowToast.getTextOfLatestToast());
        assertFalse(conditions.isFinishing());
    }

    @Test
    public void remarkDeletedFromTheRemarkList() throws Exception {
        Activity info = profile("王姐");
        waitFor("remarks on the profile", () -> shown(info).contains("偏爱护肤品，每月中旬到店"));
        // Tapping a remark on the profile opens the full remark list.
        tapRow(withText(info, "偏爱护肤品，每月中旬到店"));
        RemarkMessageActivity list = opened(RemarkMessageActivity.class);
        waitFor("remarks", () -> shown(list).contains("生日五月，可提前送券"));
        tapRow(withText(list, "生日五月，可提前送券"));
        // The row's menu offers delete, and the delete goes through only after the confirmation
        // dialog's OK.
        popup().findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor("remark gone", () -> !shown(list).contains("生日五月，可提前送券"));
        // Only the chosen remark goes; the other one stays.
        assertTrue(shown(list).contains("偏爱护肤品，每月中旬到店"));
    }

    /** The older customer picker, searched and then cleared, asks for the customers once for the clearing. */
    @Test
    public void customerPickerClearedAsksForTheCustomersOnce() throws Exception {
        signInLegacy();
        // The list request is made to fail, so each request shows up as toasts that can be
        // counted.
        backend.fail("ShopSupport.GetFilterCustomerListWithGroupId", "1", "");
        CustomersAddActivity picker = start(CustomersAddActivity.class);
        settle(300);
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("赵");
        // Baseline of toasts before the search.
        int before = ShadowToast.shownToastCount();
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(300);
        // each turned-down request shows its toasts
        int searched = ShadowToast.shownToastCount() - before;
        search.setText("");
        settle(300);
        // Clearing must cost as many toasts as the search did; for example one toast from the
        // search must be followed by exactly one more, where two would mean two requests.
        assertEquals(searched, ShadowToast.shownToastCount() - before - searched);
    }

    /** The portrait's analysis and tag requests, when the server turns them down, end their loading and leave the screen. */
    @Test
    public void failedPortraitRequestsEndTheirLoading() throws Exception {
        BaseActivity home = (BaseActivity) signIn();
        backend.fail("ShopSupport.GetCustomerCharacterAnalysis", "1", "暂无数据");
        backend.fail("ShopSupport.GetCustomerTagInfo", "1", "暂无数据");
        // Incremented on showLoading and decremented on hideLoading, so 0 means each shown loading
        // was hidden again.
        int[] loading = new int[1];
        CustomerAnalysisPresenter presenter = new CustomerAnalysisPresenter(new CustomerFeatureView() {
            public void showLoading() { loading[0]++; }
            public void hideLoading() { loading[0]--; }
            public void showFeature(CustomerFeatureAnalysisBean bean) { }
            public void showLabels(List<LabelBean> beans) { }
            // Hands the signed-in home screen to the presenter as its host activity.
            public BaseActivity getPresenter() { return home; }
        });
        presenter.loadCustomerAnalysis("1001", "1");
        presenter.loadCustomerLabels("1001");
        waitFor("loading ended", () -> loading[0] == 0);
        // The turned-down requests must not close the host screen.
        assertFalse(home.isFinishing());
    }
}
