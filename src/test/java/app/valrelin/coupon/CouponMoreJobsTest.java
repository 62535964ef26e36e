package app.valrelin.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.coupon.CouponFragment;
import app.valrelin.business.give_coupon.GiveCouponActivity;
import app.valrelin.invite.Gallery;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.new_view.message.IMConversationActivity;
import app.valrelin.new_view.send_coupons.couponpackage.CouponPackageActivity;
import app.valrelin.new_view.send_coupons.couponpackage.CouponPackageDetailsActivity;
import app.valrelin.new_view.send_coupons.couponpackage.CouponPosterActivity;
import app.valrelin.new_view.send_coupons.designated_goods.DesignatedGoodsActivity;
import app.valrelin.view.coupon.ChooseCustomerActivity;
import app.valrelin.view.coupon.ApplyStoreActivity;
import app.valrelin.view.coupon.IssueRecordActivity;
import app.valrelin.view.coupon.VoucherDetailNewActivity;
import app.valrelin.view.coupon.VouchersActivity;
import app.valrelin.view.coupon.VouchersCustomerActivity;
import app.valrelin.view.coupon.VouchersHistoryFragment;
import app.valrelin.view.store.GoodsListActivity;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A customer's coupons, coupon packages, a coupon's goods and the older vouchers, opened by the intents their code builds. */
public class CouponMoreJobsTest extends CouponScreens {

    /**
     * The customer's vouchers, CouponActivity's first tab (the activity stops at its tabs'
     * blank colour, so the tab is hosted alone, with the customer the activity hands it): each on
     * its card, its detail opened by its toggle; the white texts on either half of each card, in
     * either style (a platinum coupon, vipScopeType 2, takes the white one), stand out from it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customerCoupons() throws Exception {
        signIn();
        com.google.gson.JsonObject platinum = backend.data("customerCoupons").getAsJsonArray().get(0).getAsJsonObject().deepCopy();
        platinum.addProperty("commodityScopeName", "白金专享");
        platinum.addProperty("couponDetailNo", "CP001-1001-9");
        platinum.addProperty("vipScopeType", 2);
        backend.data("customerCoupons").getAsJsonArray().add(platinum);
        CustomerBean customer = new CustomerBean();
        customer.setCustomerId("1001");
        FragmentActivity host = (FragmentActivity) start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("extra_data", customer));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CouponFragment.newInstance(1)).commitNow();
        waitFor("coupons", () -> shown(host).contains("购买全场通用可用"));
        // the amount and its condition lie on the card's left, the name and the remark on its right
        assertTrue(inside(host.findViewById(R.id.tv_item_fragment_my_coupon_normal_number), host.findViewById(R.id.ll_left_normal)));
        assertTrue(inside(host.findViewById(R.id.tv_item_fragment_my_coupon_normal_requiredMoney), host.findViewById(R.id.ll_left_normal)));
        assertTrue(inside(withText(host, "限门店使用"), host.findViewById(R.id.ll_bg_coupon_normal_right)));
        // the white texts stand out from the card: the amount and 使用 of both styles, the platinum's name
        View normal = withText(host, "购买全场通用可用");
        View platinumName = withText(host, "购买白金专享可用");
        for (View text : new View[]{near(normal, R.id.tv_item_fragment_my_coupon_normal_number), near(normal, R.id.btn_item_fragment_my_coupon_normal_use),
                platinumName, near(platinumName, R.id.tv_item_fragment_my_coupon_normal_number), near(platinumName, R.id.btn_item_fragment_my_coupon_normal_use)}) {
            assertTrue(((TextView) text).getText() + " " + contrast((TextView) text), contrast((TextView) text) >= 3);
        }
        // the coupon's number shows once its detail is opened
        assertFalse(shown(host).contains("券号：CP001-1001-0"));
        tapText(host.getWindow().getDecorView(), "查看详情");
        assertTrue(withText(host, "券号：CP001-1001-0").getHeight() > 0);
        assertTrue(host.findViewById(R.id.ll_item_fragment_my_coupon_details_default_voucher).getHeight() > 0);
    }

    /** The discount tab: a coupon of 20.00 off shows 20, as the other tabs show it. */
    @Test
    public void customerDiscountCouponShowsItsAmount() throws Exception {
        signIn();
        backend.data("customerCoupons").getAsJsonArray().get(0).getAsJsonObject().addProperty("discountMoney", "20.00");
        CustomerBean customer = new CustomerBean();
        customer.setCustomerId("1001");
        FragmentActivity host = (FragmentActivity) start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("extra_data", customer));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CouponFragment.newInstance(2)).commitNow();
        waitFor("coupons", () -> shown(host).contains("购买全场通用可用"));
        assertEquals("20", text(host, R.id.tv_item_fragment_my_coupon_normal_number));
    }

    /** A page of the customer's coupons the server turns down is asked for again by the next load-more. */
    @Test
    public void failedCouponPageIsLoadedByTheNextLoadMore() throws Exception {
        signIn();
        // 35 coupons: a page of 30 and a second of 5
        com.google.gson.JsonArray held = backend.data("customerCoupons").getAsJsonArray();
        for (int i = 1; i < 35; i++) {
            com.google.gson.JsonObject copy = held.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("couponDetailNo", "CP001-1001-" + (100 + i));
            held.add(copy);
        }
        CustomerBean customer = new CustomerBean();
        customer.setCustomerId("1001");
        FragmentActivity host = (FragmentActivity) start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("extra_data", customer));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CouponFragment.newInstance(1)).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = host.findViewById(R.id.smartRefreshLayout);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 30);
        backend.fail("api/guides/app/getCustomerCouponList", "1", "系统繁忙");
        list.scrollBy(0, 1000000); // to the list's end, which loads more
        waitFor("the failed load-more ended", () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast())
                && refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None);
        backend.recover("api/guides/app/getCustomerCouponList");
        list.scrollBy(0, -1000);
        list.scrollBy(0, 1000000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 35);
    }

    /** Whether view lies within the bounds of area, on the screen (and takes room). */
    private static boolean inside(View view, View area) {
        int[] v = new int[2];
        int[] a = new int[2];
        view.getLocationInWindow(v);
        area.getLocationInWindow(a);
        return view.getWidth() > 0 && view.getHeight() > 0 && v[0] >= a[0] && v[1] >= a[1]
                && v[0] + view.getWidth() <= a[0] + area.getWidth() && v[1] + view.getHeight() <= a[1] + area.getHeight();
    }

    /** A package is opened from the list and its poster made, with the package's text and QR code, and saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void couponPackagePoster() throws Exception {
        Gallery gallery = Gallery.install();
        signIn();
        Activity list = start(new Intent(RuntimeEnvironment.getApplication(), CouponPackageActivity.class));
        waitFor("packages", () -> shown(list).contains("新人礼包"));
        tapText(list.getWindow().getDecorView(), "新人礼包");
        CouponPackageDetailsActivity details = opened(CouponPackageDetailsActivity.class);
        waitFor("details", () -> shown(details).contains("新人专享礼包"));
        assertTrue(shown(details).containsAll(Arrays.asList("限购3件", "满200减30 x1", "新客立减10元 x2")));

        details.findViewById(R.id.tv_shareCoupon).performClick();
        settle(100);
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.shareRecyclerView);
        // The first choice is the poster, the second the link to WeChat.
        choices.getChildAt(0).findViewById(R.id.shareItem).performClick();
        CouponPosterActivity poster = opened(CouponPosterActivity.class);
        assertTrue(shown(poster).contains("9.9元得50元红包，限时抢购，数量有限，抢完为止～"));
        // the package's picture spans the poster, 200dp high, and fills it whole (not a strip cut to the screen's length)
        int dp200 = Math.round(200 * poster.getResources().getDisplayMetrics().density);
        ImageView picture = poster.findViewById(R.id.iv_shareImg);
        waitFor("picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(poster.findViewById(R.id.cl_parent).getWidth(), picture.getWidth());
        assertEquals(Arrays.asList(picture.getWidth(), dp200), Arrays.asList(shown.getWidth(), shown.getHeight()));
        ImageView qr = poster.findViewById(R.id.iv_qrCode);
        waitFor("QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        // on a phone the answer comes after the first layout, while the view holds its placeholder: the QR still takes its 200dp
        Glide.with(poster).clear(qr);
        qr.setImageResource(R.drawable.placeholder_image);
        settle(100);
        poster.showQrCode(backend.url() + "/img/share-mini.png");
        waitFor("QR code again", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(dp200, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());

        // the picture saved holds the poster: not one colour, its words on white (a JPEG keeps no transparency)
        poster.findViewById(R.id.tv_save).performClick();
        waitFor("saved", () -> !gallery.pictures.isEmpty() && gallery.pictures.get(0).length() > 0);
        Bitmap saved = BitmapFactory.decodeFile(gallery.pictures.get(0).getPath());
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        assertTrue(Arrays.stream(pixels).distinct().count() > 1);
        assertTrue(Color.red(saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1)) > 200);
        // with the package's picture whole across its top, to the left edge
        assertTrue(Math.abs(Color.green(saved.getPixel(10, dp200 / 2)) - Color.green(shown.getPixel(10, dp200 / 2))) < 16);
    }

    /** A package of more than six coupons expands under 更多优惠券; leaving within the toggle's 200 ms closes the screen cleanly. */
    @Test
    public void couponPackageLeftWhileExpanding() throws Exception {
        com.google.gson.JsonArray held = backend.data("couponPackages").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("couponList");
        for (int i = 0; i < 5; i++) {
            held.add(held.get(1).deepCopy());
        }
        signIn();
        Activity list = start(new Intent(RuntimeEnvironment.getApplication(), CouponPackageActivity.class));
        waitFor("packages", () -> shown(list).contains("新人礼包"));
        tapText(list.getWindow().getDecorView(), "新人礼包");
        CouponPackageDetailsActivity details = opened(CouponPackageDetailsActivity.class);
        waitFor("details", () -> shown(details).contains("更多优惠券"));
        details.findViewById(R.id.ll_changeExpand).performClick();
        assertTrue(shown(details).contains("收起"));
        details.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(details);
        later(300);
    }

    /** The coupon's goods by category and searched by name, each coupon its own, and 发送优惠券 goes on to give the coupon. */
    @Test
    public void designatedGoods() throws Exception {
        signIn();
        // 满200减30 (CP001) holds every goods of data.json
        Activity goods = start(new Intent(RuntimeEnvironment.getApplication(), DesignatedGoodsActivity.class)
                .putExtra("couponNo", "CP001").putExtra("couponNum", 95));
        waitFor("goods", () -> shown(goods).contains("运动水杯"));
        // the category tab reads its start value
        assertTrue(withText(goods, "全部分类").getWidth() > 0);
        // the list, the sort and category tabs and the send button each take room; 价格 shows once
        for (int id : new int[]{R.id.rv_goodsList, R.id.priceLayout, R.id.allClassificationLayout, R.id.tv_sendCoupons}) {
            assertTrue(goods.findViewById(id).getHeight() > 0);
        }
        assertEquals(1, java.util.Collections.frequency(shown(goods), "价格"));
        // 价格 sorts by price up, then down
        java.util.List<String> up = Arrays.asList("氨基酸洁面乳", "运动水杯", "保湿精华液");
        java.util.function.Supplier<java.util.List<String>> order = () -> shown(goods).stream().filter(up::contains).collect(java.util.stream.Collectors.toList());
        goods.findViewById(R.id.priceLayout).performClick();
        waitFor("price up", () -> order.get().equals(up));
        settle(1000); // 价格 takes one tap a second (FastClickChecker)
        goods.findViewById(R.id.priceLayout).performClick();
        waitFor("price down", () -> order.get().equals(Arrays.asList("保湿精华液", "运动水杯", "氨基酸洁面乳")));
        goods.findViewById(R.id.allClassificationLayout).performClick();
        settle(100);
        View categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow(withText(categories, "美妆护肤"));
        settle(100);
        tapRow(withText(categories, "面部护理"));
        waitFor("category", () -> !shown(goods).contains("运动水杯"));
        assertTrue(shown(goods).containsAll(Arrays.asList("保湿精华液", "氨基酸洁面乳")));
        // reopened, the menu marks the chosen category alone, not 运动户外's 水杯
        goods.findViewById(R.id.allClassificationLayout).performClick();
        settle(100);
        tapRow(withText(categories, "运动户外"));
        settle(100);
        assertTrue(near(withText(categories, "面部护理"), R.id.preIcon).isShown());
        assertFalse(near(withText(categories, "水杯"), R.id.preIcon).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        EditText search = goods.findViewById(R.id.et_search);
        search.setText("洁面");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("found", () -> !shown(goods).contains("保湿精华液"));
        assertTrue(shown(goods).contains("氨基酸洁面乳"));
        // 新客立减10元 (CP002) holds its two face care goods, not 运动水杯
        Activity designated = start(new Intent(RuntimeEnvironment.getApplication(), DesignatedGoodsActivity.class)
                .putExtra("couponNo", "CP002").putExtra("couponNum", 50));
        waitFor("its goods", () -> shown(designated).containsAll(Arrays.asList("保湿精华液", "氨基酸洁面乳")));
        assertFalse(shown(designated).contains("运动水杯"));
        // and its category menu offers only their category
        designated.findViewById(R.id.allClassificationLayout).performClick();
        settle(100);
        View its = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shown(its).contains("美妆护肤"));
        assertFalse(shown(its).contains("运动户外"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        designated.findViewById(R.id.tv_sendCoupons).performClick();
        GiveCouponActivity give = opened(GiveCouponActivity.class);
        assertEquals("CP002", give.getIntent().getStringExtra("coupon_no"));
        assertTrue(shown(give).contains("该券目前剩余可发张数：50张"));
    }

    /** An older voucher is given out to the guide's station; the list shows one fewer left; 历史 lists the ended one alone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void legacyVoucher() throws Exception {
        signIn();
        Activity vouchers = start(new Intent(RuntimeEnvironment.getApplication(), VouchersActivity.class));
        waitFor("vouchers", () -> shown(vouchers).toString().contains("95张"));
        assertTrue(shown(vouchers).contains("· " + backend.data("coupons").getAsJsonArray().get(0).getAsJsonObject().get("enabledSendTimeTips").getAsString()));
        // 发放, in white with a white frame, stands on its coloured card
        TextView send = withText(vouchers, "发放");
        assertTrue(send.getHeight() > 0 && send.getParent() == near(send, R.id.item_vouchers_list_rl));
        assertTrue(String.valueOf(contrast(send)), contrast(send) >= 3);
        tapText(vouchers.getWindow().getDecorView(), "发放");
        tapText(dialog(), "发放至导购说");
        waitFor("sent", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("one fewer", () -> shown(vouchers).toString().contains("94张"));
        assertFalse(shown(vouchers).toString().contains("95张"));
        assertFalse(shown(vouchers).toString().contains("满100元可用"));
        tapText(vouchers.getWindow().getDecorView(), "历史");
        View history = ((FragmentActivity) vouchers).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VouchersHistoryFragment).findFirst().get().getView();
        waitFor("history", () -> shown(history).toString().contains("满100元可用，优惠券0张"));
        assertFalse(shown(history).toString().contains("94张"));
    }

    /** An older voucher given to two ticked customers goes to those two only; the list shows two fewer left. */
    @Test
    public void legacyVoucherToTickedCustomers() throws Exception {
        signIn();
        Activity vouchers = start(new Intent(RuntimeEnvironment.getApplication(), VouchersActivity.class));
        ChooseCustomerActivity choose = chooseCustomers(vouchers);
        assertEquals("新客", ((android.widget.TextView) near(withText(choose, "赵丽"), R.id.tv_label)).getText().toString());
        tapRow(withText(choose, "陈明"));
        tapRow(withText(choose, "赵丽"));
        choose.findViewById(R.id.tv_determine_issuer).performClick();
        waitFor("sent", () -> "发放成功！\n已给2位顾客发放了优惠券".equals(ShadowToast.getTextOfLatestToast()));
        StringBuilder holders = new StringBuilder();
        for (com.google.gson.JsonElement held : backend.data("customerCoupons").getAsJsonArray()) {
            holders.append(held.getAsJsonObject().get("customerId").getAsString()).append(' ');
        }
        assertEquals("1001 1002 1003 ", holders.toString());
        // the voucher shows as a card in the chat it was sent to
        RongIM.getInstance().startPrivateChat(choose, "agent1003", "赵丽");
        Activity chat = opened(IMConversationActivity.class);
        waitFor("card", () -> chat.findViewById(R.id.layout_coupon) != null);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_coupon).getVisibility());

        deliverResult(vouchers, choose);
        waitFor("two fewer", () -> shown(vouchers).toString().contains("93张"));
        // 发放记录 lists the sends, by remark, else nick
        vouchers.findViewById(R.id.tv_rightBtn).performClick();
        IssueRecordActivity records = opened(IssueRecordActivity.class);
        waitFor("records", () -> shown(records).containsAll(Arrays.asList("王姐", "阿明", "丽丽", "未使用", "已使用")));
    }

    /** Ticks that a search leaves behind no longer count: the prompt and the sent toast count the ticks shown. */
    @Test
    public void legacyVoucherTicksCountedAfterASearch() throws Exception {
        signIn();
        Activity vouchers = start(new Intent(RuntimeEnvironment.getApplication(), VouchersActivity.class));
        ChooseCustomerActivity choose = chooseCustomers(vouchers);
        tapRow(withText(choose, "陈明"));
        tapRow(withText(choose, "赵丽"));
        android.widget.EditText search = choose.findViewById(R.id.et_search);
        search.setText("陈");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        waitFor("found", () -> !shown(choose).contains("赵丽"));
        assertEquals("剩余95张优惠券，已选择0位顾客", text(choose, R.id.tv_prompt_choosecos));
        tapRow(withText(choose, "陈明"));
        choose.findViewById(R.id.tv_determine_issuer).performClick();
        waitFor("sent", () -> "发放成功！\n已给1位顾客发放了优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 发放 on the first voucher, to customers: the chooser, once its customers show. */
    private ChooseCustomerActivity chooseCustomers(Activity vouchers) throws Exception {
        waitFor("vouchers", () -> shown(vouchers).toString().contains("95张"));
        tapText(vouchers.getWindow().getDecorView(), "发放");
        dialog().findViewById(R.id.tv_issue_costomer).performClick();
        ChooseCustomerActivity choose = opened(ChooseCustomerActivity.class);
        waitFor("customers", () -> shown(choose).contains("赵丽"));
        return choose;
    }

    /**
     * A voucher for some goods opens its goods list (which stops at its tabs' blank colour);
     * a voucher's detail counts its stores, which its store list shows. The white title lies on the
     * header colour of the voucher's type (优惠券 orange). A customer's voucher opens its detail too.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void legacyVoucherGoodsAndStores() throws Exception {
        signIn();
        Activity vouchers = start(new Intent(RuntimeEnvironment.getApplication(), VouchersActivity.class));
        waitFor("vouchers", () -> shown(vouchers).contains("满200元可用，优惠券95张"));
        near(withText(vouchers, "无门槛，优惠券50张"), R.id.item_vouchers_list_rl).performClick();
        VoucherDetailNewActivity forGoods = opened(VoucherDetailNewActivity.class);
        waitFor("store count", () -> shown(forGoods).contains("1家"));
        assertFalse(shown(forGoods).contains("备注："));
        assertEquals(Color.parseColor("#ffac39"), behind(withText(forGoods, "优惠券详情")));
        forGoods.findViewById(R.id.limit_range_rl).performClick();
        assertEquals("12", started(GoodsListActivity.class).getStringExtra("recordId"));
        tapText(vouchers.getWindow().getDecorView(), "满200元可用，优惠券95张");
        VoucherDetailNewActivity detail = opened(VoucherDetailNewActivity.class);
        waitFor("store count", () -> shown(detail).contains("2家"));
        assertTrue(shown(detail).containsAll(Arrays.asList("备注：", "限门店使用")));
        tapText(detail.getWindow().getDecorView(), "2家");
        ApplyStoreActivity stores = opened(ApplyStoreActivity.class);
        waitFor("stores", () -> shown(stores).containsAll(Arrays.asList("示范门店", "示范二店")));
        // a customer's voucher (the older profile's 卡券) opens the coupon the customer holds
        Activity held = start(new Intent(RuntimeEnvironment.getApplication(), VouchersCustomerActivity.class).putExtra("customerId", 1001));
        waitFor("held voucher", () -> shown(held).toString().contains("有效期"));
        // the row shows the coupon it holds: its value and title
        assertTrue(shown(held).toString(), shown(held).containsAll(Arrays.asList("¥30", "满200减30")));
        held.findViewById(R.id.item_vouchers_list_rl).performClick();
        VoucherDetailNewActivity heldDetail = opened(VoucherDetailNewActivity.class);
        waitFor("held detail", () -> shown(heldDetail).containsAll(Arrays.asList("满200元可用", "2家")));
    }
}
