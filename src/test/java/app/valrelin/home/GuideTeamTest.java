/*
 * Tests for the guide-team screens, reached by the older sign-in and then started directly, with
 * no tap from home. Each test first finds the list of all guides by walking the window's views
 * with a recursive ListView collector. It keeps the list whose adapter holds exactly two data
 * rows. The tests then tap a row to open a guide's details, read a row's texts with a second
 * recursive collector, or search. One test edits the backend's guide data before the screen is
 * started, so that the screen loads the edited record.
 */
package app.valrelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.profession.MyShoppingGuideActivity;
import app.valrelin.view.profession.ShoppingGuideDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * My guide team (older screens, started by intent after the older login): the guides by
 * kind, search, and one guide's details.
 */
public class GuideTeamTest extends ScreenTest {

    /**
     * Depth-first walk that collects each ListView under view. The ListView test comes before the
     * ViewGroup test on purpose: a ListView is itself a ViewGroup, so the walk stops at it and
     * never collects lists nested inside its rows.
     */
    private static void lists(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Collects the text of each visible TextView in depth-first order. Visibility is checked only
     * on the TextView itself, so a visible TextView inside a GONE parent is still collected.
     */
    private static void texts(View view, List<String> found) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The list of the first tab (全部): the one holding both guides. */
    private ListView allGuides(MyShoppingGuideActivity team) throws Exception {
        // The lambda can only capture effectively final locals, so this one-slot array carries the
        // found list out of it.
        ListView[] all = new ListView[1];
        waitFor("guides", () -> {
            List<ListView> found = new ArrayList<>();
            lists(team.getWindow().getDecorView(), found);
            for (ListView list : found) {
                // The adapter count includes header and footer rows, so they are subtracted to
                // leave data rows only. For example, a count of 3 with one header gives 2, which
                // matches. If several lists match, the last one in walk order is kept.
                if (list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2) {
                    all[0] = list;
                }
            }
            return all[0] != null;
        });
        return all[0];
    }

    /**
     * The older sign-in has to come first, because the screen is started directly and needs the
     * signed-in state.
     */
    private MyShoppingGuideActivity open() throws Exception {
        signInLegacy();
        return start(MyShoppingGuideActivity.class);
    }

    @Test
    public void teamListAndAGuidesDetails() throws Exception {
        MyShoppingGuideActivity team = open();
        ListView list = allGuides(team);
        assertTrue(shown(team).toString(), shown(team).contains("周导购"));
        // Data rows start after the headers. Position and id are both passed as that index.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);

        ShoppingGuideDetailsActivity guide = opened(ShoppingGuideDetailsActivity.class);
        // A missing extra reads as the default 0, so this also fails when no guide_id was sent.
        assertEquals(2002, guide.getIntent().getLongExtra("guide_id", 0));
        // The amount appearing is the sign that the details have loaded, so the texts read next
        // are complete.
        waitFor("details", () -> shown(guide).contains("¥ 4200.00"));
        List<String> texts = shown(guide);
        assertTrue(texts.toString(), texts.contains("小周"));
        assertTrue(texts.toString(), texts.contains("浙江省杭州市上城区"));
        assertTrue(texts.toString(), texts.contains("女"));
    }

    @Test
    public void loadingDialogClosesOnceTheGuidesShow() throws Exception {
        MyShoppingGuideActivity team = open();
        allGuides(team);
        // The pause after the list shows gives the loading dialog time to close. Every dialog
        // shown so far must then be closed.
        settle(300);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.getClass().getName(), dialog.isShowing());
        }
    }

    @Test
    public void guideWithoutNameShowsPhoneAndSearchNarrows() throws Exception {
        MyShoppingGuideActivity team = open();
        ListView list = allGuides(team);
        // The second data row is rendered fresh through getView with no recycled view, so it is
        // checked even if it was never laid out on screen.
        int second = list.getHeaderViewsCount() + 1;
        List<String> row = new ArrayList<>();
        texts(list.getAdapter().getView(second, null, list), row);
        assertTrue(row.toString(), row.contains("13800000003"));
        EditText search = team.findViewById(R.id.et_search);
        search.setText("周导购");
        // The search runs on the keyboard's send action, not on the text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("narrowed", () -> !shown(team).contains("13800000003"));
        assertTrue(shown(team).contains("周导购"));
        // Fails only if both texts show together.
        assertFalse(shown(team).contains("专业顾问") && shown(team).contains("13800000003"));
    }

    @Test
    public void phoneOfAGuideWithoutOneIsNotCalled() throws Exception {
        // Blanks the first guide's mobilePhone in the backend data before the screen loads, so the
        // first row opens a guide with an empty phone.
        backend.data("teamGuides").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("guideInfo").addProperty("mobilePhone", "");
        MyShoppingGuideActivity team = open();
        ListView list = allGuides(team);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        ShoppingGuideDetailsActivity guide = opened(ShoppingGuideDetailsActivity.class);
        waitFor("details", () -> shown(guide).contains("¥ 4200.00"));
        // a tap on the empty phone leaves the details open
        guide.findViewById(R.id.txt_phone).performClick();
        assertFalse(guide.isFinishing());
    }
}
