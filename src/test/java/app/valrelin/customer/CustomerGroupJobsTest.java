/*
 * Drives the customer-group screens end to end under Robolectric: the newer group list, candidate
 * picker, member screen, smart-group conditions and portrait segment, then the older group list
 * and older analysis. Every test begins with signIn or signInLegacy, walks the screens by tapping
 * views found through their visible text, and waits on asynchronous loads with waitFor before
 * asserting. backend.data exposes the JSON the test server serves and stores, so several tests
 * edit it before signing in to change what screens load, and read it afterwards to check what the
 * screens sent.
 */
package app.valrelin.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customerGroup.CustomerGroupBean;
import app.valrelin.new_view.customerlist.customer_characteristics_analysis.CustomerListActivity;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupActivity;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupAddCustomerActivity;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupManagerActivity;
import app.valrelin.view.customerAnalysis.CustomerFeatureAnalysisActivity;
import app.valrelin.view.customerAnalysis.NewCustomerFeatureAnalysisActivity;
import app.valrelin.view.customerGroup.CustomerListByGroupActivity;
import app.valrelin.view.customerGroup.CustomerNameListActivity;
import app.valrelin.view.customerGroup.CustomersAddActivity;
import app.valrelin.view.customerGroup.RequirementActivity;
import app.valrelin.view.customerGroup.RequirementSelectorActivity;
import app.valrelin.view.customerGroup.SetCustomerGroupNameActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer groups, smart groups, the portrait and its segment, the older groups and analysis. */
public class CustomerGroupJobsTest extends CustomerScreens {

    /**
     * Signs in, switches to the customers tab and opens 会员分组, returning only once the seeded group
     * 护肤爱好者 is shown, so callers start from a list whose load has finished.
     */
    private CustomerGroupActivity groups() throws Exception {
        Activity home = customersTab(signIn());
        CustomerGroupActivity groups = tap(withText(home, "会员分组"), CustomerGroupActivity.class);
        waitFor("groups", () -> shown(groups).contains("护肤爱好者"));
        return groups;
    }

    @Test
    public void groupCreatedFromChosenCustomers() throws Exception {
        CustomerGroupActivity groups = groups();
        // The add button opens a popup; its static-group entry leads to the candidate picker,
        // while the dynamic-group entry used elsewhere leads to the condition screen.
        groups.findViewById(R.id.iv_message).performClick();
        CustomerGroupAddCustomerActivity add = tap(popup().findViewById(R.id.rl_static_group), CustomerGroupAddCustomerActivity.class);
        waitFor("candidates", () -> shown(add).contains("赵丽"));
        // The tag beside a candidate comes from the backend's label data, so this checks the
        // picker joins customers to their labels.
        assertEquals("新客", textNear(withText(add, "赵丽"), R.id.tv_label));
        near(withText(add, "赵丽"), R.id.my_select_cb_pro).performClick();
        // The right button submits the checked candidates and asks for the group's name in an edit
        // dialog.
        add.findViewById(R.id.tv_rightBtn).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_edit_et)).setText("新客关怀");
        name.findViewById(R.id.dialog_edit_confirm_btn).performClick();
        waitFor("new group", () -> shown(groups).contains("新客关怀"));
        // A count of 1 shows that only the single checked candidate became a member.
        assertEquals("1", textNear(withText(groups, "新客关怀"), R.id.tv_customer_num));
        // a group of one's own takes more members
        settle(500); // the screen takes one tap in half a second
        tapText(groups.getWindow().getDecorView(), "新客关怀");
        CustomerGroupManagerActivity members = opened(CustomerGroupManagerActivity.class);
        waitFor("members", () -> shown(members).contains("赵丽"));
        // Both the add row and the right button must be visible on a group of one's own; the steps
        // below depend on the add row being tappable.
        assertTrue(members.findViewById(R.id.ll_addcustomer).isShown());
        assertTrue(members.findViewById(R.id.tv_rightBtn).isShown());
        CustomerGroupAddCustomerActivity more = tap(members.findViewById(R.id.ll_addcustomer), CustomerGroupAddCustomerActivity.class);
        waitFor("candidates", () -> shown(more).contains("陈明"));
        near(withText(more, "陈明"), R.id.my_select_cb_pro).performClick();
        more.findViewById(R.id.tv_rightBtn).performClick();
        // The wait is on the member screen, not the picker: the picker closes and the member list
        // reloads with the added customer.
        waitFor("member added", () -> shown(members).contains("陈明"));
        // back on the list, its row's 删除 asks before it deletes the group
        members.finish();
        backTo(groups);
        View row = withText(groups, "新客关怀");
        // Climbs from the name's text view to the SwipeMenuLayout that wraps the row, since only
        // that layout reacts to the swipe and holds the hidden menu.
        while (!(row instanceof SwipeMenuLayout)) {
            row = (View) row.getParent();
        }
        // a swipe to the left, past the menu's width, opens it
        long down = SystemClock.uptimeMillis();
        // All events share the same down time so the layout reads them as one gesture, centred
        // vertically in the row.
        int y = row.getHeight() / 2;
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getWidth() - 1, y, 0));
        // Moves in 20 px steps from just inside the right edge toward zero; with a 1080 px row,
        // moves go to 1059, 1039, down to 19, then the up lands at 0, a drag of 1079 px.
        for (int x = row.getWidth() - 21; x > 0; x -= 20) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, y, 0));
        // The menu must be open before its 删除 can be tapped; a closed menu leaves the item hidden.
        assertTrue(((SwipeMenuLayout) row).isRightMenuOpen());
        tapText(row, "删除");
        // The confirm dialog lists its message, then cancel, then confirm, in that order.
        assertEquals(Arrays.asList("确定删除该分组？", "取消", "确定"), shown(dialog()));
        dialog().findViewById(R.id.btn_ok).performClick();
        // Requires the other group to remain, so an empty list after a failed reload cannot pass
        // as a deletion.
        waitFor("group deleted", () -> !shown(groups).contains("新客关怀") && shown(groups).contains("护肤爱好者"));
    }

    @Test
    public void customerChosenBeforeTheNextPageJoinsTheNewGroup() throws Exception {
        // twenty more customers make a second page of candidates, 20 a page
        JsonArray customers = backend.data("customers").getAsJsonArray();
        // Copies the third seeded customer twenty times; i = 1 gives id "1111" and name 顾客1, i =
        // 20 gives "1130", so ids stay distinct. deepCopy keeps the seeded entry itself unchanged.
        for (int i = 1; i <= 20; i++) {
            JsonObject more = customers.get(2).getAsJsonObject().deepCopy();
            more.addProperty("customerId", "11" + (10 + i));
            more.addProperty("cusId", "11" + (10 + i));
            more.addProperty("name", "顾客" + i);
            customers.add(more);
        }
        CustomerGroupActivity groups = groups();
        groups.findViewById(R.id.iv_message).performClick();
        CustomerGroupAddCustomerActivity add = tap(popup().findViewById(R.id.rl_static_group), CustomerGroupAddCustomerActivity.class);
        waitFor("candidates", () -> shown(add).contains("王芳"));
        // Checks a candidate on the first page before any further page loads, the case this test
        // is about.
        near(withText(add, "王芳"), R.id.my_select_cb_pro).performClick();
        RecyclerView list = add.findViewById(R.id.rv_addCustomerList);
        // Scrolling far past the end makes the list reach its bottom and request the next page.
        list.scrollBy(0, 100000);
        // Four seeded customers plus twenty make 24, so 24 items means both pages have loaded.
        waitFor("second page", () -> list.getAdapter().getItemCount() == 24);
        add.findViewById(R.id.tv_rightBtn).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_edit_et)).setText("老客关怀");
        name.findViewById(R.id.dialog_edit_confirm_btn).performClick();
        waitFor("new group", () -> shown(groups).contains("老客关怀"));
        // A count of 1 shows the choice made before the second page arrived was kept when the
        // group was saved.
        assertEquals("1", textNear(withText(groups, "老客关怀"), R.id.tv_customer_num));
    }

    @Test
    public void groupOpensWithItsMembers() throws Exception {
        CustomerGroupActivity groups = groups();
        tapText(groups.getWindow().getDecorView(), "护肤爱好者");
        CustomerGroupManagerActivity members = opened(CustomerGroupManagerActivity.class);
        waitFor("members", () -> shown(members).contains("陈明"));
        // The other candidate from the picker tests is not a member of this seeded group.
        assertTrue(!shown(members).contains("赵丽"));
        // no blank bands: the shared row's catalog letter, message and no-label lines, and the screen's textView1,
        // which this screen never sets or shows
        for (int id : new int[] {R.id.tv_catalog, R.id.tv_message, R.id.tv_no_label}) {
            // Each of these lines in the member's row must be hidden, since an invisible but
            // laid-out view would leave an empty band.
            assertFalse(near(withText(members, "陈明"), id).isShown());
        }
        assertFalse(members.findViewById(R.id.textView1).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smartGroupFromADaysWithoutTradeCondition() throws Exception {
        CustomerGroupActivity groups = groups();
        groups.findViewById(R.id.iv_message).performClick();
        RequirementActivity conditions = tap(popup().findViewById(R.id.rl_dynamic_group), RequirementActivity.class);
        // Tapping the no-trade row asks for a number of days before the selector opens.
        conditions.findViewById(R.id.activity_requirement_no_trade_rl).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((EditText) days.findViewById(R.id.dialog_edit_et)).setText("30");
        days.findViewById(R.id.dialog_edit_confirm_btn).performClick();
        RequirementSelectorActivity chosen = opened(RequirementSelectorActivity.class);
        // the row it conflicts with, grown to 90 dp by the code, shows all of its notice
        TextView notice = conditions.findViewById(R.id.activity_requirement_trade_notice_tv);
        // Two checks: the notice's bottom lies within its parent, and its laid-out text fits
        // inside the view's height less its padding, so no line is cut off.
        assertTrue(notice.getBottom() <= ((View) notice.getParent()).getHeight()
                && notice.getLayout().getHeight() <= notice.getHeight() - notice.getTotalPaddingTop() - notice.getTotalPaddingBottom());
        chosen.findViewById(R.id.tv_rightBtn).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_edit_et)).setText("沉睡顾客");
        name.findViewById(R.id.dialog_edit_confirm_btn).performClick();
        // The selector finishing marks the save as done; the success toast is read only after
        // that.
        waitFor("saved", chosen::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // the group holds what SmartGroupPresenter sent: its keys are blank
        assertEquals("", backend.data("groups").getAsJsonArray().get(0).getAsJsonObject().get("").getAsString());
        // The reloaded list holds one item more than the two seeded groups: the smart group just
        // saved.
        waitFor("group list reloaded", () -> ((RecyclerView) groups.findViewById(R.id.smrv_customerGroupList)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void portraitSegmentAddedToAGroup() throws Exception {
        // 赵丽 tagged 常客 too (as tagging does), and other spendings than the data's
        backend.data("labels").getAsJsonArray().get(1).getAsJsonObject().getAsJsonArray("cusIds").add("1003");
        backend.data("customers").getAsJsonArray().get(1).getAsJsonObject().addProperty("consumeAmount", "1320.00");
        backend.data("customers").getAsJsonArray().get(3).getAsJsonObject().addProperty("consumeAmount", "901.00");
        Activity home = customersTab(signIn());
        NewCustomerFeatureAnalysisActivity portrait = tap(withText(home, "会员画像"), NewCustomerFeatureAnalysisActivity.class);
        settle(300);
        portrait.findViewById(R.id.to_do_btn).performClick();
        tapText(popup(), "高消费(1)");
        tapText(popup(), "常客(3)");
        popup().findViewById(R.id.ok_btn).performClick();
        // 王芳, 陈明 and 赵丽 of the four, who spent 4099.00 of 5000.00
        waitFor("analysis", () -> shown(portrait).contains("顾客标签3人，占总人数75%"));
        assertEquals("4099.00", text(portrait, R.id.consume_money_tv));
        // 4099.00 of 5000.00 is 81.98%, shown rounded as 82%.
        assertEquals("82%", text(portrait, R.id.consume_percent_tv));
        // One avatar per customer in the chosen segment.
        assertEquals(3, ((ViewGroup) portrait.findViewById(R.id.avatar_list_rl)).getChildCount());
        // 编辑 reopens the tags
        tapText(portrait.getWindow().getDecorView(), "编辑");
        assertTrue(shown(popup()).contains("常客(3)"));
        popup().findViewById(R.id.ok_btn).performClick();
        settle(1000); // the button takes one tap a second (throttleFirst)
        CustomerListActivity segment = tap(portrait.findViewById(R.id.to_do_btn), CustomerListActivity.class);
        waitFor("segment", () -> shown(segment).contains("王芳"));
        // A customer's several tags are joined with 、 in one label.
        assertEquals("常客、新客", textNear(withText(segment, "赵丽"), R.id.tv_label));
        CustomerGroupActivity groups = tap(segment.findViewById(R.id.tv_rightBtn), CustomerGroupActivity.class);
        // type 1: only the groups of one's own take customers, not the smart ones
        waitFor("groups", () -> shown(groups).contains("护肤爱好者"));
        // The smart group 近30天未到店 is left out of the list opened from the segment.
        assertFalse(shown(groups).contains("近30天未到店"));
        tapText(groups.getWindow().getDecorView(), "护肤爱好者");
        // Confirming the join adds the segment to the group and then opens the group's member
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CustomerGroupManagerActivity group = opened(CustomerGroupManagerActivity.class);
        waitFor("member added", () -> shown(group).contains("赵丽"));
    }

    /**
     * The older groups: 静态分组 opens the customer picker, where the job stops (its rows' label
     * colours are blank literals).
     */
    @Test
    public void olderGroupStartsFromTheCustomerPicker() throws Exception {
        signInLegacy();
        app.valrelin.view.customerGroup.CustomerGroupActivity groups = start(app.valrelin.view.customerGroup.CustomerGroupActivity.class);
        waitFor("groups", () -> shown(groups).contains("护肤爱好者"));
        // The older list shows the member count with its unit, here two members.
        assertEquals("2位顾客", textNear(withText(groups, "护肤爱好者"), R.id.tv_customer_num));
        groups.findViewById(R.id.iv_message).performClick();
        popup().findViewById(R.id.rl_static_group).performClick();
        // Only the launch of the picker is checked; the picker itself is not driven further.
        started(CustomersAddActivity.class);
    }

    @Test
    public void olderGroupsRenamedAndDeletedFromTheRowMenu() throws Exception {
        signInLegacy();
        app.valrelin.view.customerGroup.CustomerGroupActivity groups = start(app.valrelin.view.customerGroup.CustomerGroupActivity.class);
        waitFor("groups", () -> shown(groups).contains("护肤爱好者"));
        // Opens the row's swipe menu and taps 修改名称 through rowMenu below.
        rowMenu(groups, "护肤爱好者", "修改名称");
        Dialog rename = ShadowDialog.getLatestDialog();
        // a name another group holds is refused
        ((EditText) rename.findViewById(R.id.et_new_group_name)).setText("近30天未到店");
        rename.findViewById(R.id.btn_ok).performClick();
        waitFor("refused", () -> "分组名已经存在！".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused name the dialog stays open so another name can be typed.
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.et_new_group_name)).setText("美妆达人");
        rename.findViewById(R.id.btn_ok).performClick();
        waitFor("renamed", () -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rename.isShowing());
        rowMenu(groups, "近30天未到店", "删除");
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("确定删除该分组？", "取消", "确定"), shown(dialog()));
        // Clears the rename's 操作成功！ toast so the wait below cannot pass on that earlier toast.
        ShadowToast.reset();
        delete.findViewById(R.id.btn_ok).performClick();
        waitFor("deleted", () -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(delete.isShowing());
        // the list as the server now gives it
        app.valrelin.view.customerGroup.CustomerGroupActivity again = start(app.valrelin.view.customerGroup.CustomerGroupActivity.class);
        waitFor("groups", () -> shown(again).contains("美妆达人"));
        assertFalse(shown(again).contains("护肤爱好者") || shown(again).contains("近30天未到店"));
    }

    /** A tap on the right end of an older group's row, its menu closed, opens the group, not the 删除 under it. */
    @Test
    public void olderGroupRowTappedAtItsRightEndOpensTheGroup() throws Exception {
        signInLegacy();
        app.valrelin.view.customerGroup.CustomerGroupActivity groups = start(app.valrelin.view.customerGroup.CustomerGroupActivity.class);
        waitFor("groups", () -> shown(groups).contains("护肤爱好者"));
        View row = withText(groups, "护肤爱好者");
        // Climbs to the row that is a direct child of the ListView, because its bounds give the
        // tap position in the list's coordinates.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        View list = (View) row.getParent();
        // The last pixel inside the row, where the hidden 删除 item sits beneath the closed menu.
        float x = row.getRight() - 1;
        float y = row.getTop() + row.getHeight() / 2f;
        // Kept so the later comparison can show that no delete confirmation dialog was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart form a tap, sent to the list so its own touch
        // handling decides what gets it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper 200 ms ahead so the click posted after the up event is carried out.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Opening the group's members is what the tap must do instead of deleting.
        started(CustomerListByGroupActivity.class);
    }

    /** Taps the item of the swipe menu of the group row showing name. */
    private static void rowMenu(Activity groups, String name, String item) {
        // Climbs from the row's name toward the root until an ancestor shows the menu item; that
        // ancestor is the swipe row holding the menu, so the item must exist in some ancestor.
        View row = withText(groups, name);
        while (shownText(row, item) == null) {
            row = (View) row.getParent();
        }
        shownText(row, item).performClick();
    }

    /** The older analysis, its tag's customers (顾客名单), and those customers joined to a group. */
    @Test
    public void olderAnalysisShowsTheChosenTagAndItsCustomersJoinAGroup() throws Exception {
        // Sets the first customer's spending to 1340.00; 1340.00 of 2079.00 is 64.45%, shown as
        // 64%, and one customer of four is 25%.
        backend.data("customers").getAsJsonArray().get(0).getAsJsonObject().addProperty("consumeAmount", "1340.00");
        signInLegacy();
        CustomerFeatureAnalysisActivity analysis = start(CustomerFeatureAnalysisActivity.class);
        analysis.findViewById(R.id.iv_add_label).performClick();
        // The ok button becomes enabled only once the tags have loaded, so tapping a tag before
        // that could miss it.
        waitFor("tags", () -> popup().findViewById(R.id.btn_ok).isEnabled());
        tapText(popup(), "高消费");
        popup().findViewById(R.id.btn_ok).performClick();
        // 王芳, one of four, who spent 1340.00 of 2079.00
        waitFor("figures", () -> text(analysis, R.id.tv_customer_expenditure).equals("1340.00"));
        assertEquals("64%", text(analysis, R.id.tv_expenditure_percent));
        assertEquals("1", text(analysis, R.id.tv_label_num));
        assertEquals("25%", text(analysis, R.id.tv_people_num_percent));
        CustomerNameListActivity names = tap(analysis.findViewById(R.id.btn_customer), CustomerNameListActivity.class);
        waitFor("customers", () -> shown(names).contains("王姐"));
        assertEquals("当前顾客数:1", text(names, R.id.tv_info));
        // The message gives the measured reach, so a failure shows the actual fraction.
        assertTrue(String.valueOf(listReach(names)), listReach(names) > 0.8f); // the list takes the screen, not 2/3 of it
        assertEquals("高消费、常客", textNear(withText(names, "王姐"), R.id.tv_label));
        app.valrelin.view.customerGroup.CustomerGroupActivity groups = tap(names.findViewById(R.id.tv_rightBtn), app.valrelin.view.customerGroup.CustomerGroupActivity.class);
        waitFor("groups", () -> shown(groups).contains("近30天未到店"));
        tapText(groups.getWindow().getDecorView(), "近30天未到店");
        Dialog join = ShadowDialog.getLatestDialog();
        join.findViewById(R.id.btn_ok).performClick();
        // Joining the group opens its member list and reports, in a toast, that repeated customers
        // were filtered out.
        started(CustomerListByGroupActivity.class);
        assertEquals("加入成功，已过滤重复顾客", ShadowToast.getTextOfLatestToast());
        assertFalse(join.isShowing());
        // The group's count rises to two once the joined customer is added.
        waitFor("member count", () -> textNear(withText(groups, "近30天未到店"), R.id.tv_customer_num).equals("2位顾客"));
        // a smart group as its screen stores it, without a name
        JsonObject smart = new JsonObject();
        smart.addProperty("storeUserGroupId", "9");
        smart.add("cusIds", new JsonArray());
        backend.data("groups").getAsJsonArray().add(smart);
        // a new group may not take a name in use, and takes one not in use
        SetCustomerGroupNameActivity name = tap(groups.findViewById(R.id.iv_message), SetCustomerGroupNameActivity.class);
        type(name, R.id.et_groupName, "护肤爱好者");
        name.findViewById(R.id.tv_rightBtn).performClick();
        // The right button coming back enabled marks the refused attempt as finished.
        waitFor("refused", () -> name.findViewById(R.id.tv_rightBtn).isEnabled());
        // Still three groups: the two seeded and the nameless smart one, so the refused name
        // created nothing.
        assertEquals(3, backend.data("groups").getAsJsonArray().size());
        type(name, R.id.et_groupName, "高消费顾客");
        name.findViewById(R.id.tv_rightBtn).performClick();
        Intent members = started(CustomerListByGroupActivity.class);
        JsonObject made = backend.data("groups").getAsJsonArray().get(0).getAsJsonObject();
        // The new group is read at index 0 and holds the chosen name and the one customer of the
        // tag, id 1001.
        assertEquals("高消费顾客 [\"1001\"]", made.get("groupName").getAsString() + " " + made.get("cusIds"));
        // The member screen receives, through its intent, a bean carrying the same groupId that
        // the backend stored.
        assertEquals(made.get("groupId").getAsString(), ((CustomerGroupBean) members.getSerializableExtra("CustomerGroupBean")).getGroupId());
    }
}
