/*
 * Signs in, then starts the platinum member total screen directly by its class and checks it
 * against the fake backend's seeded customers. The first test waits for the single 王芳 row and
 * follows the title bar's share icon into the invitation hub. The second test marks every seeded
 * customer's vipType as 1 before opening and expects the empty view instead.
 */
package app.valrelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.customerDevelop.DownShareActivity;
import app.valrelin.view.profession.MyShoppingTotalPlatinumActivity;

import com.google.gson.JsonElement;

import org.junit.Test;

/**
 * The platinum member total: the guide's platinum members, and the invitation from its
 * title bar. The home tab of this version has no tile for it; it starts by its intent.
 */
public class PlatinumMemberTest extends ScreenTest {

    /**
     * Both tests open the screen through this helper, so the sign-in always comes before the
     * screen's first request.
     */
    private MyShoppingTotalPlatinumActivity open() throws Exception {
        signIn();
        return start(MyShoppingTotalPlatinumActivity.class);
    }

    @Test
    public void platinumMembersAndInvite() throws Exception {
        MyShoppingTotalPlatinumActivity total = open();
        RecyclerView list = total.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits for exactly one row before it checks
        // the title and the row's text.
        waitFor("members", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("白金总数", text(total, R.id.tv_title));
        waitFor("row", () -> shown(total).contains("王芳"));
        assertEquals(View.GONE, total.findViewById(R.id.item_empty).getVisibility());
        total.findViewById(R.id.iv_share).performClick();
        opened(DownShareActivity.class);
    }

    @Test
    public void noPlatinumMembersShowsTheEmptyView() throws Exception {
        // These backend edits must come before open(), because the screen reads the customers when
        // it starts; with vipType 1 on each, no 王芳 row should appear.
        for (JsonElement c : backend.data("customers").getAsJsonArray()) {
            c.getAsJsonObject().addProperty("vipType", 1);
        }
        MyShoppingTotalPlatinumActivity total = open();
        waitFor("empty view", () -> total.findViewById(R.id.item_empty).getVisibility() == View.VISIBLE);
        assertFalse(shown(total).contains("王芳"));
    }
}
