/*
 * Tests the update offer on the home screen. Before each test the backend's version record is set
 * to code 2 with a version name, a note and a package path, and both storage permissions are
 * granted. offer() then signs in and waits for the update dialog. One test checks the dialog's
 * texts and layout, taps update and catches the installer intent. The other raises the code to 3
 * and checks that the offer cannot be dismissed.
 */
package app.valrelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.VersionUpdateDialog;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * App update: the home screen asks for the newest version once, offers it in a dialog,
 * downloads the package and hands it to the installer.
 */
public class AppUpdateTest extends ScreenTest {

    /**
     * Kept as a field so a test can change the record again before offer() signs in, as
     * forcedUpdateCannotBeClosed does.
     */
    private JsonObject version;

    @Before
    public void newVersion() {
        version = backend.data("version").getAsJsonObject();
        version.addProperty("code", 2);
        version.addProperty("standardVersion", "2.9.1");
        version.addProperty("versionExplanation", "修复已知问题");
        version.addProperty("url", "{base}/download/guide-2.9.1.apk");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * No tap is needed to get the offer: signing in reaches the home screen, which asks for the
     * version on its own. The wait needs the latest dialog to be a VersionUpdateDialog that is
     * still showing.
     */
    private Dialog offer() throws Exception {
        signIn();
        waitFor("update offered", () -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        Dialog dialog = offer();
        assertEquals("2.9.1", ((TextView) dialog.findViewById(R.id.dialog_version_update_version_tv)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.dialog_version_update_content_tv)).getText().toString());
        // the dialog is wide enough for its note (it was as narrow as its close icon)
        assertEquals(1, ((TextView) dialog.findViewById(R.id.dialog_version_update_content_tv)).getLineCount());
        dialog.findViewById(R.id.dialog_version_update_btn).performClick();
        assertFalse(dialog.isShowing());
        // A one-element array lets the lambda keep what it finds. Each poll checks the next
        // started intent and keeps it only if its action is ACTION_VIEW, so other intents started
        // before the installer one are passed over.
        Intent[] install = new Intent[1];
        waitFor("installer", () -> {
            Intent next = nextStarted();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("app.guide.quanqiuwa.FileProvider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("updata.apk"));
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        // Code 3 instead of 2 makes the offer forced: the close icon is hidden, the cancel button
        // reads 退出 and the dialog is not cancelable.
        version.addProperty("code", 3);
        Dialog dialog = offer();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_version_update_close_iv).getVisibility());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.dialog_version_update_cancel_btn)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
