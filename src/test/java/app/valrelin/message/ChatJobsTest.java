/*
 * Drives the chat features through the screens as a user would. Each test signs in and opens a
 * conversation, either from the customer tab through chatFromCustomers or from the message tab
 * after seeding earlier messages. It then acts through the extension bar or the 发券 plugin and
 * checks what the chat lists. Any screen opened for a result is fed back with deliverResult, so
 * the chat receives what that screen returned. started and opened pick up the intents and
 * activities launched since the last check, and backend.data shows what reached the backend.
 */
package app.valrelin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.new_view.customerlist.ConversationListActivity;
import app.valrelin.new_view.rongyun_im.ImSendStoreLocationActivity;
import app.valrelin.new_view.send_coupons.SendCouponsFromImActivity;
import app.valrelin.sdk.rongyun.CouponsMsg;

import com.google.gson.JsonArray;

import io.rong.imkit.plugin.image.PicturePreviewActivity;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Conversations, chat, a photo, a store location, goods and a coupon in chat. */
public class ChatJobsTest extends ChatScreens {

    /**
     * Seeds one outgoing text for each customer and clears the cached names, so each name must
     * come from a backend lookup. The same three conversations are then checked on two screens:
     * the 消息 tab and the ConversationListActivity reached from the share tab.
     */
    @Test
    public void seeMyConversations() throws Exception {
        // customer, nickName in the backend, latest message
        String[][] conversations = {{"1002", "阿明", "周末店里有活动"}, {"1003", "丽丽", "新品已到店"}, {"1004", "新顾客", "欢迎再来"}};
        for (String[] c : conversations) {
            sentEarlier(c[0], TextMessage.obtain(c[2]));
        }
        // This runs after the sends and before sign-in, so no name kept from earlier in the run
        // can satisfy namedRight.
        forgetNames();
        Activity home = signIn();
        home.findViewById(R.id.tab_immsg).performClick();
        // each name comes from the backend, beside that customer's own message
        waitFor("conversations, each under its customer's name", () -> namedRight(home, conversations));

        // The row for 阿明 must open IMConversationActivity with both his name and the seeded
        // message, which ties the row to its own conversation.
        tapRow(withText(home, "阿明"));
        Activity chat = opened(app.valrelin.new_view.message.IMConversationActivity.class);
        assertEquals("阿明", text(chat, R.id.tv_customerName));
        assertTrue(shown(chat).contains("周末店里有活动"));

        // the home screen's 消息 lists them as well
        forgetNames();
        home.findViewById(R.id.tab_share).performClick();
        home.findViewById(R.id.rl_msg).performClick();
        Activity list = opened(ConversationListActivity.class);
        waitFor("its conversations, each under its customer's name", () -> namedRight(list, conversations));
    }

    @Test
    public void chatWithCustomer() throws Exception {
        // the list shows 王芳 under her remark name
        Activity chat = chatFromCustomers(signIn(), "王姐");
        assertEquals("王芳", text(chat, R.id.tv_customerName));

        // send types into the first EditText of the chat, taps 发送 and idles the main looper, so
        // the text must be listed as soon as send returns.
        send(chat, "您好，新品到了");
        assertTrue(shown(chat).contains("您好，新品到了"));
    }

    /** The chat shows the picture: Robolectric's native graphics decode it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendAlbumPictureInChat() throws Exception {
        Activity chat = chatFromCustomers(signIn(), "王姐");

        // ALBUM is index 0 of the extension bar. The chat asks for any image with
        // ACTION_GET_CONTENT, and started keeps the last such intent so that receiveResult answers
        // that exact request.
        plugin(chat, ALBUM);
        Intent pick = started(Intent.ACTION_GET_CONTENT);
        assertEquals("image/*", pick.getType());
        // a picture of the album, as the picker gives it
        ContentResolver gallery = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting empty ContentValues gives a fresh content Uri. The 40x40 PNG written to it
        // gives the chat real bytes to decode in native graphics mode.
        Uri picture = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = gallery.openOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();

        // The sent ImageMessage must point at exactly the Uri that the picker returned.
        assertEquals(picture, ((ImageMessage) lastMessage(chat)).getLocalUri());
    }

    @Test
    public void sendPhotoInChat() throws Exception {
        // Both permissions are granted up front, and a camera activity is registered for
        // ACTION_IMAGE_CAPTURE. Without that activity the chat shows a toast instead of starting
        // the camera, as cameraWithoutCameraAppSaysSo checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // on Android the public Pictures folder lies in the external storage; Robolectric keeps them apart
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // and FileProvider keeps the roots it first read for the whole run
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Activity chat = chatFromCustomers(signIn(), "赵丽");
        assertEquals("赵丽", text(chat, R.id.tv_customerName));

        plugin(chat, CAMERA);
        Intent capture = started(MediaStore.ACTION_IMAGE_CAPTURE);
        // The chat names the file for the camera in EXTRA_OUTPUT. The result below carries no
        // data, since the photo is expected in that file.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        // A successful capture leads to the preview screen. Its 发送 finishes the preview with a
        // result, which deliverResult hands back to the chat.
        Activity preview = opened(PicturePreviewActivity.class);
        withText(preview, "发送").performClick();
        deliverResult(chat, preview);

        ImageMessage photo = (ImageMessage) lastMessage(chat);
        // Only file names are compared: the photo sent must be the file the camera was told to
        // write, whatever form its Uri takes.
        assertEquals(output.getLastPathSegment(), photo.getLocalUri().getLastPathSegment());
    }

    @Test
    public void sendStoreLocationInChat() throws Exception {
        // These permissions let the store location picker open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_NETWORK_STATE");
        Activity chat = chatFromCustomers(signIn(), "陈明");

        plugin(chat, LOCATION);
        Activity location = opened(ImSendStoreLocationActivity.class);
        // The stores load asynchronously, so the test waits for 示范二店 before tapping anything.
        waitFor("stores", () -> storesListed(location).contains("示范二店"));
        // tv_guideLocation picks the guide's own store. Its confirm dialog must be accepted before
        // the picker returns a result to the chat.
        location.findViewById(R.id.tv_guideLocation).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定发送该门店位置信息？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        deliverResult(chat, location);

        // the own store's address (data.json account.address)
        assertTrue(shown(chat).contains("人民路1号"));
    }

    @Test
    public void sendGoodsInChat() throws Exception {
        Activity chat = chatFromCustomers(signIn(), "新顾客");

        // GOODS is index 3 of the bar and opens the micro shop. The share icon on a goods row asks
        // 确定发送该商品？, and only confirming finishes the shop with that goods.
        plugin(chat, GOODS);
        Activity shop = opened(MicroShopActivity.class);
        waitFor("goods of the shop", () -> shown(shop).contains("保湿精华液"));
        near(withText(shop, "保湿精华液"), R.id.iv_share).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定发送该商品？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        deliverResult(chat, shop);

        // the goods card: name and price
        List<String> card = shown(chat);
        // The shown strings serve as the failure message, so a missing name or price shows what
        // the card did hold.
        assertTrue(card.toString(), card.contains("保湿精华液") && card.contains("268.00"));
    }

    /** The 发券 plugin picks a coupon, sends it to the customer and shows it as a card. */
    @Test
    public void sendCouponInChat() throws Exception {
        Activity chat = chatFromCustomers(signIn(), "陈明");
        // The coupon plugin is found by its label 发券 rather than by an index in the bar.
        tapText(chat.getWindow().getDecorView(), "发券");
        SendCouponsFromImActivity pick = opened(SendCouponsFromImActivity.class);
        waitFor("coupons", () -> shown(pick).contains("新客立减10元"));
        // no 暂无数据 / 点击刷新 above them
        assertEquals(0, pick.findViewById(R.id.customEmptyView).getHeight());
        // near finds the send button in the same row as 新客立减10元. Confirming with 确定 sends the
        // coupon and finishes the picker, which the test waits for before passing the result back.
        near(withText(pick, "新客立减10元"), R.id.tv_sendCoupons).performClick();
        tapText(dialog(), "确定");
        waitFor("sent", pick::isFinishing);

        deliverResult(chat, pick);
        waitFor("coupon card", () -> lastMessage(chat) instanceof CouponsMsg);
        // CP002 is the coupon number of 新客立减10元, as the next test also shows. The card's JSON must
        // carry that number, and the chat must show its discount of 10.
        assertTrue(((CouponsMsg) lastMessage(chat)).getCouponsGson().contains("CP002"));
        assertTrue(shown(chat).contains("10"));
    }

    /** A coupon chosen after another one's prompt was cancelled is the one sent. */
    @Test
    public void couponChosenSecondIsTheOneSent() throws Exception {
        // 满200减30 is picked and its prompt cancelled, then 新客立减10元 is picked and confirmed. Only
        // the second coupon must be issued.
        Activity chat = chatFromCustomers(signIn(), "陈明");
        tapText(chat.getWindow().getDecorView(), "发券");
        SendCouponsFromImActivity pick = opened(SendCouponsFromImActivity.class);
        waitFor("coupons", () -> shown(pick).contains("新客立减10元"));
        near(withText(pick, "满200减30"), R.id.tv_sendCoupons).performClick();
        tapText(dialog(), "取消");
        near(withText(pick, "新客立减10元"), R.id.tv_sendCoupons).performClick();
        tapText(dialog(), "确定");
        waitFor("sent", pick::isFinishing);
        // The last entry of customerCoupons is read as the coupon just issued, so it must be CP002
        // and not the cancelled choice.
        JsonArray held = backend.data("customerCoupons").getAsJsonArray();
        assertEquals("CP002", held.get(held.size() - 1).getAsJsonObject().get("couponNo").getAsString());
    }
}
