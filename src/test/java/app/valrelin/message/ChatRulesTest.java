/*
 * Checks the smaller rules behind the chat features. These cover how the conversation list labels
 * goods and coupon messages and the phone prompt of the call button. They also cover the toast
 * when no camera app resolves and the store search in the location picker. Chats open through
 * chatFromCustomers. The picker opens through locationPicker, which grants the location
 * permissions first.
 */
package app.valrelin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.new_view.rongyun_im.ImSendStoreLocationActivity;
import app.valrelin.sdk.rongyun.CouponsMsg;
import app.valrelin.sdk.rongyun.GoodsMsg;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules the chat jobs rest on: list labels, the call button, the camera and the store search. */
public class ChatRulesTest extends ChatScreens {

    @Test
    public void conversationListLabelsGoodsAndCouponMessages() throws Exception {
        // The goods and coupon messages carry only the fields a card needs. The list must show a
        // type label for each rather than its content.
        GoodsMsg goods = new GoodsMsg();
        goods.setGoodsGson("{\"commodityName\":\"运动水杯\",\"finalPrice\":189.0}");
        sentEarlier("1003", goods);
        CouponsMsg coupon = new CouponsMsg();
        coupon.setCouponsGson("{\"couponName\":\"新客立减10元\",\"discountMoneyDesc\":\"10\",\"requiredMoneyDesc\":\"0\"}");
        sentEarlier("1004", coupon);
        Activity home = signIn();
        home.findViewById(R.id.tab_immsg).performClick();

        waitFor("labels", () -> shown(home).contains("[商品消息]") && shown(home).contains("[派券信息]"));
    }

    @Test
    public void callButtonOffersTheCustomersPhone() throws Exception {
        Activity chat = chatFromCustomers(signIn(), "陈明");
        // the phone comes with the customer's info from the backend
        waitFor("customer's info", () -> ReflectionHelpers.getField(chat, "customerPhone") != null);

        // The button's prompt is built from customerPhone, so it is tapped only after that field
        // is set. 13900001002 is 陈明's phone in the backend.
        chat.findViewById(R.id.iv_callCustomerTel).performClick();
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否拨打13900001002"));
        // and no empty button: ConfirmDialog's layout held a Button confirmBtn that nothing sets
        View unused = dialog().findViewById(R.id.confirmBtn);
        assertTrue(unused == null || !unused.isShown());
    }

    @Test
    public void cameraWithoutCameraAppSaysSo() throws Exception {
        // No ResolveInfo is registered for ACTION_IMAGE_CAPTURE here. With the permissions
        // granted, the chat finds no camera app and shows 相机正在使用中 instead of starting one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        Activity chat = chatFromCustomers(signIn(), "赵丽");

        plugin(chat, CAMERA);
        assertEquals("相机正在使用中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchedStoreIsSent() throws Exception {
        Activity chat = locationPicker();
        Activity location = opened(ImSendStoreLocationActivity.class);
        waitFor("stores", () -> storesListed(location).contains("示范门店"));

        ((EditText) location.findViewById(R.id.et_searchLocation)).setText("二店");
        location.findViewById(R.id.aciv_searchLocation).performClick();
        // Searching 二店 must leave only 示范二店 listed, so even the own store 示范门店 leaves the list.
        waitFor("search result", () -> storesListed(location).equals(java.util.Collections.singletonList("示范二店")));
        // Idling lets the list's posted update run, so the row exists before it is tapped.
        idle();
        row(withText(location.findViewById(R.id.rv_otherList), "示范二店")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        deliverResult(chat, location);

        // 解放路20号 is the searched store's address, so the chat sent the chosen store and not the
        // own store at 人民路1号.
        assertTrue(shown(chat).contains("解放路20号"));
    }

    @Test
    public void storeSearchNeedsAWordAndSaysWhenNothingIsFound() throws Exception {
        locationPicker();
        Activity location = opened(ImSendStoreLocationActivity.class);
        waitFor("stores", () -> storesListed(location).contains("示范门店"));

        // With the field empty, search only toasts. A word that matches no store shows 暂无搜索结果 in
        // place of results.
        location.findViewById(R.id.aciv_searchLocation).performClick();
        assertEquals("请输入想要搜索的门店", ShadowToast.getTextOfLatestToast());

        ((EditText) location.findViewById(R.id.et_searchLocation)).setText("无此门店");
        idle();
        location.findViewById(R.id.aciv_searchLocation).performClick();
        waitFor("empty result", () -> shown(location).contains("暂无搜索结果"));
    }

    /**
     * Grants the location permissions, opens 王姐's chat and taps LOCATION. It returns the chat, so
     * a caller can deliver the picker's result to it.
     */
    private Activity locationPicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_NETWORK_STATE");
        Activity chat = chatFromCustomers(signIn(), "王姐");
        plugin(chat, LOCATION);
        return chat;
    }
}
