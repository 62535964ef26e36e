/*
 * Drives the customer screens end to end under Robolectric, from the customers tab through search,
 * a customer's profile and the screens a profile opens. Tests reach those screens through
 * CustomerScreens helpers, tap views and then wait for the visible effect, because responses
 * arrive asynchronously. The only state tests share is the fake backend: some tests edit its
 * stored data or make one of its calls fail with backend.fail, and backendGet reads back what the
 * app wrote. Order matters inside a test, because data edits and failures must be set before the
 * screen that loads them is started.
 */
package app.valrelin.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerContract;
import app.valrelin.business.customer.RemarkPresenterImpl;
import app.valrelin.business.integral.IntegralGoodsActivity;
import app.valrelin.business.order.OrderListActivity;
import app.valrelin.entity.CustomerRemarkInfoEntity;
import app.valrelin.new_view.customerlist.search_customer_list.SearchCustomerActivity;
import app.valrelin.view.coupon.VouchersCustomerActivity;
import app.valrelin.view.coupon.VouchersHistoryFragment;
import app.valrelin.view.coupon.VouchersListFragment;
import app.valrelin.view.customer.CustomerInfoDetailActivity;
import app.valrelin.view.customer.CustomerUpgradeActivity;
import app.valrelin.view.customer.RemarkEditActivity;

import com.google.gson.JsonArray;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer part, from the 我的顾客 tab on. */
public class CustomerJobsTest extends CustomerScreens {

    @Test
    public void customersTabListsLoggedInCustomersThenTheOthers() throws Exception {
        Activity home = customersTab(signIn());
        java.util.List<String> texts = shown(home);
        assertTrue(texts.toString(), texts.contains("以下为未登录App会员(1)"));
        // The header divides the list, so a name placed before it belongs to the logged-in group
        // above the others.
        assertTrue(texts.indexOf("陈明") < texts.indexOf("以下为未登录App会员(1)"));
    }

    @Test
    public void searchByKeywordFindsTheCustomer() throws Exception {
        Activity home = customersTab(signIn());
        // tap returns the activity of the given class that the tapped view starts, here a separate
        // search screen.
        SearchCustomerActivity search = tap(home.findViewById(R.id.et_search), SearchCustomerActivity.class);
        ((EditText) search.findViewById(R.id.et_search_input)).setText("陈");
        // Results come back asynchronously after the text changes, so the test waits for them
        // before checking what is absent.
        waitFor("search result", () -> shown(search).contains("陈明"));
        // 赵丽 does not contain the keyword 陈, so it must be filtered out of the results.
        assertTrue(!shown(search).contains("赵丽"));
    }

    @Test
    public void profileShowsTheCustomer() throws Exception {
        Activity info = profile("陈明");
        // The profile heads with the nickname 阿明, not the listed name 陈明.
        assertEquals("阿明", text(info, R.id.user_name));
        assertEquals("320", text(info, R.id.integral_num));
        assertTrue(shown(info).contains("常客"));
    }

    @Test
    public void remarkNameIsSavedAndShown() throws Exception {
        Activity info = profile("陈明");
        info.findViewById(R.id.more).performClick();
        popup().findViewById(R.id.set_remark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText("小陈");
        dialog.findViewById(R.id.ok_btn).performClick();
        // The remark is appended in brackets after the nickname, so 阿明 plus 小陈 reads 阿明(小陈).
        waitFor("new name", () -> text(info, R.id.user_name).equals("阿明(小陈)"));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remarkAddedFromTheRemarkList() throws Exception {
        Activity info = profile("陈明");
        info.findViewById(R.id.add_remark_info_tips).performClick();
        RemarkEditActivity edit = opened(RemarkEditActivity.class);
        ((EditText) edit.findViewById(R.id.remark)).setText("喜欢运动款");
        edit.findViewById(R.id.tv_rightBtn).performClick();
        // Saving finishes the edit screen; the profile shows the remark only after that.
        waitFor("edit closed", edit::isFinishing);
        waitFor("remark on the profile", () -> shown(info).contains("喜欢运动款"));
        // Checks the server's stored list too, so the remark was really sent and not only drawn;
        // customer 1002 is 陈明.
        assertTrue(backendGet("api/guides/app/customerRemarkList?customerId=1002").contains("喜欢运动款"));
    }

    /** The profile's remark presenter sends the remark it is given, for its customer. */
    @Test
    public void remarkAddedThroughTheProfilesPresenter() throws Exception {
        signIn();
        // A one-element array lets the anonymous view set the flag, since a captured local must be
        // effectively final.
        boolean[] added = new boolean[1];
        // The presenter is driven directly with a stub view; only onRemarkAdded records anything,
        // so a failure shows up as a waitFor timeout.
        new RemarkPresenterImpl(new CustomerContract.RemarkView() {
            public void onRemarkAdded() { added[0] = true; }
            public void showRemarks(List<CustomerRemarkInfoEntity> data) { }
            public void onRemarkDeleted() { }
            public void onRequestFailed(String code, String message) { }
        }).addRemark("", "1002", "喜欢运动款");
        waitFor("remark added", () -> added[0]);
        assertTrue(backendGet("api/guides/app/customerRemarkList?customerId=1002").contains("喜欢运动款"));
    }

    @Test
    public void newTagFromTheProfileIsGivenToTheCustomer() throws Exception {
        Activity info = profile("陈明");
        info.findViewById(R.id.customer_tag_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the button reads as the dialog it opens
        assertEquals(((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString(), text(info, R.id.customer_tag_rl));
        ((EditText) dialog.findViewById(R.id.input_text)).setText("爱运动");
        dialog.findViewById(R.id.ok_btn).performClick();
        waitFor("new tag", () -> shown(info).contains("爱运动"));
        // The new tag is added beside the existing 常客 tag rather than replacing it.
        assertTrue(shown(info).contains("常客"));
    }

    /**
     * The blacklist call sends the guider record that only the older login keeps (AppSettings.currentGuider).
     * The profile reloads with the customer blacklisted, and then offers the removal.
     */
    @Test
    public void customerBlockedFromCommentingAfterConfirmingThenAllowedAgain() throws Exception {
        Activity info = profile(customersTab(signInLegacy()), "王姐");
        // The menu is opened only once the name shows, that is after the profile has loaded.
        waitFor("profile", () -> text(info, R.id.user_name).length() > 0);
        info.findViewById(R.id.more).performClick();
        TextView blacklist = popup().findViewById(R.id.set_blacklist);
        assertEquals("设置黑名单", blacklist.getText().toString());
        blacklist.performClick();
        // Nothing is sent until the confirmation dialog's OK button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor("toast", () -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores the flag as the string "1", so the check matches the JSON text with
        // its quotes.
        assertTrue(backendGet("ShopSupport.GetGuiderCustomerInfo?CustomerId=1001").contains("\"isCommentBlack\":\"1\""));

        waitFor("blacklist mark", () -> info.findViewById(R.id.black_list_iv).isShown());
        // The more button takes one tap a second.
        settle(1000);
        info.findViewById(R.id.more).performClick();
        // The same menu item now carries the removal label, so its text follows the customer's
        // current state.
        TextView remove = popup().findViewById(R.id.set_blacklist);
        assertEquals("移除黑名单", remove.getText().toString());
        remove.performClick();
        waitFor("mark gone", () -> !info.findViewById(R.id.black_list_iv).isShown());
        assertTrue(backendGet("ShopSupport.GetGuiderCustomerInfo?CustomerId=1001").contains("\"isCommentBlack\":\"0\""));
    }

    /**
     * The older profile (the chat's way in) counts the coupons that its 卡券 list shows the customer
     * still holding: 当前 lists the usable one, 历史 the used one. The new profile counts the same.
     */
    @Test
    public void olderProfileCountsTheCustomersCoupons() throws Exception {
        JsonArray held = (JsonArray) backend.data("customerCoupons");
        // deepCopy gives independent entries, so the edits below leave entry 0 untouched; adding
        // the same object twice would share it.
        held.add(held.get(0).deepCopy());
        held.add(held.get(0).deepCopy());
        // Entries 1 and 2 move to customer 1002, which then holds two coupons that differ in
        // couponNo and status; the expected count of 1 shows only one of them counts as usable.
        held.get(1).getAsJsonObject().addProperty("customerId", "1002");
        held.get(2).getAsJsonObject().addProperty("customerId", "1002");
        held.get(2).getAsJsonObject().addProperty("couponNo", "CP002");
        held.get(2).getAsJsonObject().addProperty("status", 2);
        // Starts the older profile class directly with an int customerId extra rather than going
        // through the list.
        Activity info = start(new Intent(signInLegacy(), app.valrelin.view.customer.CustomerInfoNewActivity.class).putExtra("customerId", 1002));
        waitFor("coupon count", () -> text(info, R.id.voucher_num).equals("有1张可用"));
        VouchersCustomerActivity coupons = tap(info.findViewById(R.id.card_voucher), VouchersCustomerActivity.class);
        // Each tab's fragment is found by type and its view kept, so later reads look at one tab's
        // content only.
        View now = coupons.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VouchersListFragment).findFirst().get().getView();
        View past = coupons.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VouchersHistoryFragment).findFirst().get().getView();
        waitFor("当前", () -> shown(now).contains("满200减30"));
        // and it has not ended: its 有效期 runs to today or later
        String validity = shown(now).stream().filter(t -> t.startsWith("· 有效期：")).findFirst().get();
        // Takes the ten characters after "~ " in the validity line as an ISO date and requires
        // that it is not earlier than today.
        assertTrue(validity, !java.time.LocalDate.parse(validity.substring(validity.indexOf("~ ") + 2).substring(0, 10)).isBefore(java.time.LocalDate.now()));
        tapText(coupons.getWindow().getDecorView(), "历史");
        waitFor("历史", () -> shown(past).contains("新客立减10元"));
        // Each coupon appears in only one tab.
        assertTrue(!shown(now).contains("新客立减10元") && !shown(past).contains("满200减30"));
        // the new profile's own answer alone (the older one's, which it reads too, held back)
        backend.fail("ShopSupport.GetCustomerInfo", "1", "");
        // The new profile formats the same count differently, as "1张".
        Activity profile = start(new Intent(info, app.valrelin.business.customer.CustomerInfoNewActivity.class).putExtra("customerId", 1002));
        waitFor("new profile's count", () -> text(profile, R.id.voucher_num).equals("1张"));
    }

    /** 申请升级 opens the upgrade page with the levels the profile loaded. */
    @Test
    public void upgradeRequestedFromTheProfile() throws Exception {
        Activity info = profile("陈明");
        ImageView level = info.findViewById(R.id.user_level);
        // The level icon must be the level-1 drawable before the menu is used, matching
        // currentLevel 1 below.
        waitFor("level", () -> shadowOf(level.getDrawable()).getCreatedFromResId() == R.drawable.online_menber_leve1);
        info.findViewById(R.id.more).performClick();
        popup().findViewById(R.id.apply_upgrade).performClick();
        CustomerUpgradeActivity upgrade = opened(CustomerUpgradeActivity.class);
        assertEquals("阿明", text(upgrade, R.id.tv_nick));
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(1, upgrade.getIntent().getIntExtra("currentLevel", 0));
        assertEquals(5, upgrade.getIntent().getIntExtra("maxLevel", 0));
    }

    @Test
    public void detailsEditedAndSaved() throws Exception {
        Activity info = profile("王姐");
        CustomerInfoDetailActivity detail = tap(info.findViewById(R.id.customer_info_detail), CustomerInfoDetailActivity.class);
        // The remark is typed only after the details have loaded, so the save follows a completed
        // load.
        waitFor("details", () -> text(detail, R.id.phone).equals("13900001001"));
        ((EditText) detail.findViewById(R.id.remark_et)).setText("只买大瓶装");
        detail.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("saved", detail::isFinishing);
        assertTrue(backendGet("ShopSupport.GetGuiderCustomerInfo?CustomerId=1001").contains("只买大瓶装"));
    }

    /** Details whose load failed still save the remark, and leave the customer's names as they were. */
    @Test
    public void detailsSavedAfterTheirLoadFailed() throws Exception {
        Activity info = profile("王姐");
        // The failure is set after the profile has loaded, so only the details screen's own load
        // fails.
        backend.fail("ShopSupport.GetGuiderCustomerInfo", "1", "");
        CustomerInfoDetailActivity detail = tap(info.findViewById(R.id.customer_info_detail), CustomerInfoDetailActivity.class);
        // Gives the failed response time to arrive before the form is edited.
        settle(300);
        ((EditText) detail.findViewById(R.id.remark_et)).setText("只买大瓶装");
        detail.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("saved", detail::isFinishing);
        // Customer entry 0 is 王姐; joining three fields lets one assertion check the new remark and
        // the unchanged names together.
        com.google.gson.JsonObject saved = backend.data("customers").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("只买大瓶装 王芳 芳芳", saved.get("remark").getAsString() + " " + saved.get("fullName").getAsString()
                + " " + saved.get("nickName").getAsString());
    }

    @Test
    public void pointsOfTheCustomerByIncomeAndSpending() throws Exception {
        Activity info = profile("王姐");
        // the points figure is the way in
        tapText(info.getWindow().getDecorView(), "1260");
        IntegralGoodsActivity points = opened(IntegralGoodsActivity.class);
        waitFor("income", () -> shown(points).contains("+268积分"));
        // withText finds the view showing 支出, and clicking it switches the list to spending.
        withText(points, "支出").performClick();
        waitFor("spending", () -> shown(points).contains("-100积分"));
    }

    @Test
    public void ordersOfTheCustomer() throws Exception {
        Activity info = profile("王姐");
        // the spending figures lie on the row that opens the orders
        for (int figure : new int[]{R.id.month_consumption, R.id.total_consumption, R.id.total_order_num}) {
            // The lookup is scoped to the row, so each figure must sit inside it; a height above 0
            // shows it was laid out.
            android.view.View shown = info.findViewById(R.id.customer_expenditure_record_ll).findViewById(figure);
            assertTrue(shown != null && shown.getHeight() > 0);
        }
        OrderListActivity orders = tap(info.findViewById(R.id.customer_expenditure_record_ll), OrderListActivity.class);
        waitFor("order", () -> shown(orders).contains("保湿精华液"));
        // The shown texts serve as the failure message, and "￥null" guards against a price built
        // from a missing value.
        assertTrue(shown(orders).toString(), shown(orders).contains("￥388.00") && !shown(orders).contains("￥null"));
        // the two-goods order's picture tiles carry no arrow or shop icon (only a one-goods row has them),
        // and the one-goods row no gift badge (only a tile has it)
        android.view.ViewGroup tiles = (android.view.ViewGroup) near(withText(orders, "共2件"), R.id.recycler);
        assertTrue(tiles.getChildAt(0).findViewById(R.id.iv_arrow_right) == null
                && tiles.getChildAt(0).findViewById(R.id.iv_item_confirm_order_activity_shop_icon) == null);
        assertTrue(near(withText(orders, "保湿精华液"), R.id.recycler).findViewById(R.id.gift) == null);
        // the goods list is as tall as its tiles, with no blank band under them
        assertEquals(tiles.getChildAt(0).getHeight(), tiles.getHeight());
    }
}
