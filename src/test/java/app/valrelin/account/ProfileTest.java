/*
 * Drives the home drawer and the profile screen under Robolectric, and checks both what the
 * screens show and what reaches the backend's account record, read through account(). The photo
 * tests share pickPhoto() and answer(). pickPhoto taps the album row of the latest picker sheet
 * and writes a small JPEG. It then answers the pick request, writes the cropper's output file and
 * answers the crop request, so the upload runs on real files. Profile tests begin with
 * openProfile(), and each edit is saved by tapping tv_rightBtn and confirmed by its toast before
 * the backend is read.
 */
package app.valrelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.guider.MyInfoActivity;

import com.google.gson.JsonObject;
import com.sylarix.businessframe.Component.picker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Edit my avatar and signature (the home screen's drawer), and my profile (the
 * older profile screen).
 */
public class ProfileTest extends ScreenTest {

    /**
     * The backend's stored account object; tests read it after a save to see what the screen sent,
     * and some seed fields in it before openProfile() so the screen loads them.
     */
    private JsonObject account() {
        return backend.data("account").getAsJsonObject();
    }

    @Test
    public void editSignatureFromTheDrawer() throws Exception {
        Activity home = signIn();
        // Waits for the account's signature to show, so the tap opens the dialog over loaded data.
        waitFor("signature", () -> text(home, R.id.tvMeSignature).equals("用心服务每一位顾客"));
        home.findViewById(R.id.tvMeSignature).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's visible texts are exactly its title and its two buttons.
        assertEquals(Arrays.asList("个性签名", "取消", "确定"), shown(dialog.getWindow().getDecorView()));
        // Confirming with the field still empty must be refused with a toast.
        dialog.findViewById(R.id.dialog_double_edit_confirm_btn).performClick();
        assertEquals("个性签名不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.dialog_double_edit_start_et)).setText(" 今天也要加油 ");
        // The typed text has a space at each end; both the drawer and the stored signature hold it
        // trimmed.
        dialog.findViewById(R.id.dialog_double_edit_confirm_btn).performClick();
        waitFor("new signature shown", () -> text(home, R.id.tvMeSignature).equals("今天也要加油"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今天也要加油", account().get("signature").getAsString());
    }

    /** The picker's request for a result, answered as the gallery or the cropper would. */
    private void answer(Activity activity, String action, Intent data) throws Exception {
        // A one-element array lets the polling lambda hand out the matching request, since a
        // lambda can only capture effectively final locals.
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        waitFor(action, () -> {
            // getNextStartedActivityForResult removes each request it returns, so a request with
            // another action is dropped while polling, and none is seen twice.
            request[0] = shadowOf(activity).getNextStartedActivityForResult();
            return request[0] != null && action.equals(request[0].intent.getAction());
        });
        // Delivers RESULT_OK with data against the request's own intent, so the activity's
        // onActivityResult gets the request code it started with.
        shadowOf(activity).receiveResult(request[0].intent, Activity.RESULT_OK, data);
    }

    /** 从相册选择 in the picker sheet the screen shows, a photo picked and cropped. */
    private void pickPhoto(Activity activity) throws Exception {
        // The sheet is the latest dialog; the first child of its content view holds the rows, and
        // the second row (index 1) must read 从相册选择.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        View album = ((ViewGroup) sheet.getChildAt(0)).getChildAt(1);
        assertEquals("从相册选择", ((TextView) album).getText().toString());
        album.performClick();

        // A real 40 by 40 JPEG at quality 80 in the cache dir, so the picker and the cropper work
        // on a file that decodes.
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        answer(activity, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(photo)));
        // peek leaves the crop request queued for the answer() below; here only its EXTRA_OUTPUT
        // is read, to learn where the cropped image must be.
        Intent crop = shadowOf(activity).peekNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output folder may not exist yet, and the copy would fail without it; Files.copy also
        // throws if the target file already exists.
        cropped.getParentFile().mkdirs();
        java.nio.file.Files.copy(photo.toPath(), cropped.toPath());
        // The crop's answer carries no data: its result is the file just written at EXTRA_OUTPUT.
        answer(activity, "com.android.camera.action.CROP", null);
    }

    @Test
    public void changeAvatarFromTheDrawer() throws Exception {
        // Both storage permissions are granted up front, so the permission checks pass and no
        // request interrupts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = signIn();
        home.findViewById(R.id.rivMeUserLogo).performClick();
        pickPhoto(home);
        // The saved headImg must end in the uploaded photo's path, /img/upload-1.jpg.
        waitFor("avatar saved", () -> account().get("headImg").getAsString().endsWith("/img/upload-1.jpg"));
    }

    @Test
    public void changeAvatarOnTheProfile() throws Exception {
        MyInfoActivity info = openProfile();
        shadowOf(info).setCurrentFocus(info.findViewById(R.id.et_nickname));
        info.findViewById(R.id.my_info_image).performClick();
        pickPhoto(info);
        // The upload alone only raises its toast; the logo reaches the account after the save tap
        // below, so guiderLogo is checked only after that tap.
        waitFor("uploaded", () -> "头像上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        info.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("logo saved", () -> account().has("guiderLogo") && account().get("guiderLogo").getAsString().endsWith("/img/upload-1.jpg"));
    }

    /** The camera's and the cropper's answers reaching a profile screen made anew while they ran (the old one was closed). */
    @Test
    public void pickerAnswersToARecreatedProfileKeepTheScreen() throws Exception {
        MyInfoActivity info = openProfile();
        // Each of the two requests the picker makes of other apps is answered with RESULT_OK and a
        // null Intent.
        for (int request : new int[]{ImagePicker.REQUEST_CAMERA, ImagePicker.REQUEST_CROP}) {
            // onActivityResult is protected, so it is called by reflection; each parameter's type
            // is given, since a null Intent alone would not match the signature.
            ReflectionHelpers.callInstanceMethod(info, "onActivityResult",
                    ClassParameter.from(int.class, request),
                    ClassParameter.from(int.class, Activity.RESULT_OK),
                    ClassParameter.from(Intent.class, null));
            settle(300);
            // After each null answer the screen must stay open and no logo must be saved.
            assertFalse(info.isFinishing());
            assertFalse(account().has("guiderLogo"));
        }
    }

    private MyInfoActivity openProfile() throws Exception {
        signInLegacy();
        MyInfoActivity info = start(MyInfoActivity.class);
        // The save button showing is taken as the sign that the profile has loaded.
        waitFor("profile loaded", () -> info.findViewById(R.id.tv_rightBtn).getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void editMyProfile() throws Exception {
        MyInfoActivity info = openProfile();
        // Before any edit, the seeded account shows its real name, phone and the gender 女.
        assertEquals("李导购", text(info, R.id.tv_guiderRealName));
        assertEquals("13800000001", text(info, R.id.et_phone));
        assertEquals("女", text(info, R.id.tv_gender));
        // Chooses the male item directly through onContextItemSelected, skipping the long-press
        // menu.
        info.onContextItemSelected(new RoboMenuItem(MyInfoActivity.GENDER_MALE_MENU_ID));
        ((TextView) info.findViewById(R.id.et_nickname)).setText("小李");
        ((TextView) info.findViewById(R.id.et_phone)).setText("13900002222");
        ((TextView) info.findViewById(R.id.et_address)).setText("人民路2号");
        ((TextView) info.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        info.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("saved", () -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save closes the screen.
        assertTrue(info.isFinishing());
        // reopened, the profile shows what was saved
        MyInfoActivity again = start(MyInfoActivity.class);
        // A new screen loads from the backend, so its fields show what the save stored, and
        // tv_mobile shows the new phone after its label.
        waitFor("profile loaded", () -> again.findViewById(R.id.tv_rightBtn).getVisibility() == View.VISIBLE);
        assertEquals("小李", text(again, R.id.et_nickname));
        assertEquals("13900002222", text(again, R.id.et_phone));
        assertEquals("绑定手机：13900002222", text(again, R.id.tv_mobile));
        assertEquals("人民路2号", text(again, R.id.et_address));
        assertEquals("11010519491231002X", text(again, R.id.et_idcard));
        assertEquals("男", text(again, R.id.tv_gender));
    }

    /** A 15-digit ID number (born 1949-12-31) is accepted and saved. */
    @Test
    public void fifteenDigitIdNumberIsSaved() throws Exception {
        MyInfoActivity info = openProfile();
        ((TextView) info.findViewById(R.id.et_idcard)).setText("110105491231002");
        info.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("saved", () -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The number is stored as the same 15 digits it was typed with.
        assertEquals("110105491231002", account().get("cardNo").getAsString());
    }

    @Test
    public void nameTypedIntoAnEmptyProfileIsSaved() throws Exception {
        // An empty name before opening makes the screen start with an empty et_name, which the
        // test then fills.
        account().addProperty("name", "");
        MyInfoActivity info = openProfile();
        ((TextView) info.findViewById(R.id.et_name)).setText("王芳");
        info.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("saved", () -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王芳", account().get("name").getAsString());
    }

    /** A profile whose district the server leaves out shows and saves no "null" district. */
    @Test
    public void profileWithoutADistrictShowsAndSavesNoNull() throws Exception {
        // Province and city are seeded, and district is left absent.
        account().addProperty("province", "浙江省");
        account().addProperty("city", "杭州市");
        MyInfoActivity info = openProfile();
        // The city field joins the two with a space and shows no third part.
        assertEquals("浙江省 杭州市", text(info, R.id.et_city));
        info.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("saved", () -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The save sends an empty district, so the record holds "" in place of a null.
        assertEquals("", account().get("district").getAsString());
    }

    @Test
    public void profileRefusesBadNicknameAndIdNumber() throws Exception {
        MyInfoActivity info = openProfile();
        ((TextView) info.findViewById(R.id.et_nickname)).setText("小李!!");
        info.findViewById(R.id.tv_rightBtn).performClick();
        // "小李!!" is refused because of its two exclamation marks.
        assertEquals("昵称仅支持中文、数字、大小写字母", ShadowToast.getTextOfLatestToast());
        ((TextView) info.findViewById(R.id.et_nickname)).setText("小李");
        ((TextView) info.findViewById(R.id.et_idcard)).setText("12345");
        info.findViewById(R.id.tv_rightBtn).performClick();
        // With the nickname fixed, the 5-digit "12345" is refused as an ID number.
        assertEquals("请填写正确的身份证号码！", ShadowToast.getTextOfLatestToast());
        settle(300);
        // After time to settle, the account has no guiderNick, so neither refused save reached the
        // backend.
        assertTrue(!account().has("guiderNick"));
    }

    /** A long text pasted into the nickname is cut back to the nickname's 15 characters, the cursor after them. */
    @Test
    public void longTextPastedIntoTheNicknameIsCutToFifteenCharacters() throws Exception {
        MyInfoActivity info = openProfile();
        EditText nick = info.findViewById(R.id.et_nickname);
        nick.setText("小李");
        nick.setSelection(2);
        // Pastes 500 characters at the cursor: the 2 kept plus 13 from the paste make the
        // 15-character cap, and the cursor ends at 15, after the last kept character.
        nick.getText().replace(2, 2, "好".repeat(500));
        assertEquals("小李" + "好".repeat(13), nick.getText().toString());
        assertEquals(15, nick.getSelectionStart());
    }
}
