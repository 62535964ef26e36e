/*
 * Robolectric tests for the topic share list, the fun-life list, the H5 web page, the guide
 * station goods picker, an advert grid, the image loader and the nickname editor. Each test
 * changes the fake backend inherited from GoodsScreens first, by editing its data, stopping it or
 * making a call fail, and only then opens or drives the screen. It then polls with waitFor until
 * the UI reaches the state it asserts on. The backend's data is only edited before a screen loads,
 * and failures are set after the first page has shown, so each failure lands on the request under
 * test.
 */
package app.valrelin.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.valrelin.R;
import app.valrelin.business.topic_share.TopicShareActivity;
import app.valrelin.entity.WebPageBean;
import app.valrelin.entity.WebPageModelWork;
import app.valrelin.goods.GoodsScreens;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.new_view.fun_life.FunLifeListActivity;
import app.valrelin.new_view.h5.QQWWebViewActivity;
import app.valrelin.view.guiderStation.EditingWayStationActivity;
import app.valrelin.view.guiderStation.GuiderGoodsAddActivity;
import app.valrelin.view.guiderStation.InfoEditActivity;
import app.valrelin.widget.DecorationOnePlusNView;

import com.google.gson.JsonArray;
import com.sylarix.androidframe.loader.image.ImageLoadListener;
import com.sylarix.androidframe.loader.image.ImageOptions;
import com.sylarix.businessframe.framework.model.image.ImageLoaderImpl;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the topic and content jobs rest on. */
public class ContentRulesTest extends GoodsScreens {

    @Test
    public void topicSearchKeepsMatchingTopics() throws Exception {
        TopicShareActivity topics = fromHome(R.id.tv_topic_share, TopicShareActivity.class);
        waitShown(topics, "夏日补水专题");
        EditText input = topics.findViewById(R.id.et_input);
        input.setText("运动");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polling until the earlier topic is gone makes sure the search answer has replaced the
        // list before the next line asserts on it.
        waitFor("search result", () -> !shown(topics).contains("夏日补水专题"));
        assertTrue(shown(topics).contains("运动装备专题"));
    }

    @Test
    public void noTopicsShowsTheTip() throws Exception {
        ((JsonArray) backend.data("topics")).remove(1);
        ((JsonArray) backend.data("topics")).remove(0);
        // The two removals run before the screen opens, so its first load gets the shortened
        // array. Removing index 1 before index 0 keeps index 0 valid for the second call.
        TopicShareActivity topics = fromHome(R.id.tv_topic_share, TopicShareActivity.class);
        View empty = topics.findViewById(R.id.view_empty);
        waitFor("empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂时还没有分享哟~", text(topics, R.id.tv_empty));
    }

    @Test
    public void topicsWithoutNetworkSaySo() throws Exception {
        TopicShareActivity topics = fromHome(R.id.tv_topic_share, TopicShareActivity.class);
        waitShown(topics, "夏日补水专题");
        // The backend stops only after the first page has shown, so the failure hits the refresh
        // and not the first load.
        backend.stop();
        SmartRefreshLayout refresh = topics.findViewById(R.id.smartRefresh);
        refresh.autoRefresh();
        waitFor("network toast", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed refresh the layout must be back to None, not left spinning in a
        // refreshing state.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void funLifeWithoutNetworkSaysSo() throws Exception {
        // Home is reached while the backend is still up, so only the fun-life screen's own
        // requests meet the stopped server.
        home();
        backend.stop();
        start(new Intent(RuntimeEnvironment.getApplication(), FunLifeListActivity.class)
                .putExtra("channelId", "10").putExtra("storeId", "301"));
        waitFor("network toast", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On a decoration link's H5 page, after a link, the title bar's 返回 goes back a page. */
    @Test
    public void h5TitleBarGoesBackAPage() throws Exception {
        signIn();
        WebPageBean bean = WebPageModelWork.createArticlePage();
        bean.setWebPageUrl(backend.url() + "/h5/topic.html");
        QQWWebViewActivity page = (QQWWebViewActivity) start(new Intent(RuntimeEnvironment.getApplication(), QQWWebViewActivity.class)
                .putExtra("WEB_PAGE_BEAN", bean));
        WebView web = page.findViewById(R.id.webview);
        // a link followed on the page: the web view holds both pages
        shadowOf(web).pushEntryToHistory(backend.url() + "/h5/topic.html");
        shadowOf(web).pushEntryToHistory(backend.url() + "/h5/topic.html?page=2");
        page.findViewById(R.id.tv_back).performClick();
        assertEquals(backend.url() + "/h5/topic.html", web.getUrl());
        // The page must stay open, because 返回 steps back in the web history instead of finishing
        // the activity.
        assertFalse(page.isFinishing());
    }

    /** The goods picker opened offline lists the goods searched for once the network is back. */
    @Test
    public void guideStationGoodsPickerOpenedOfflineSearchesOnceOnline() throws Exception {
        signInLegacy();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Activity picker = start(GuiderGoodsAddActivity.class);
        shadowOf(network).setActiveNetworkInfo(online);
        EditText search = picker.findViewById(R.id.edt_search);
        search.setText("保湿");
        // This picker searches on IME_ACTION_SEND, while the topic list uses IME_ACTION_SEARCH.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitShown(picker, "保湿精华液");
    }

    /** Goods picked before and not among the goods searched for stay picked when the picker is confirmed. */
    @Test
    public void guideStationGoodsPickerKeepsPickedGoodsNotListed() throws Exception {
        signInLegacy();
        ProductInfoBean cup = new ProductInfoBean();
        // The good with id 6002 arrives already picked, through the selectProducts extra.
        cup.setLocalItemId("6002");
        Activity picker = start(new Intent(RuntimeEnvironment.getApplication(), GuiderGoodsAddActivity.class)
                .putExtra("selectProducts", new ArrayList<>(Arrays.asList(cup))));
        EditText search = picker.findViewById(R.id.edt_search);
        search.setText("保湿");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The wait checks both conditions, so the pre-picked 运动水杯 is confirmed absent from the
        // search result.
        waitFor("search result", () -> shown(picker).contains("保湿精华液") && !shown(picker).contains("运动水杯"));
        near(withText(picker, "保湿精华液"), R.id.cb_select).performClick();
        picker.findViewById(R.id.tv_rightBtn).performClick();
        List<?> picked = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("shoppingdetels");
        assertEquals(2, picked.size());
    }

    /** A page of the goods picker the server turns down is asked for again by the next load-more. */
    @Test
    public void guideStationGoodsPickerLoadsAFailedPageAgain() throws Exception {
        signInLegacy();
        // 25 goods: a page of 20 and a second of 5
        JsonArray goods = backend.data("goods").getAsJsonArray();
        // The 22 copies plus the goods already in the data make 25, so the data starts with 3
        // goods.
        for (int i = 1; i <= 22; i++) {
            JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
            // Each copy gets ids 7001 to 7022 and titles 补水面膜1 to 补水面膜22, so every row is
            // distinct.
            copy.addProperty("localItemId", "" + (7000 + i));
            copy.addProperty("title", "补水面膜" + i);
            goods.add(copy);
        }
        Activity picker = start(GuiderGoodsAddActivity.class);
        PullToRefreshListView pull = picker.findViewById(R.id.list_view);
        waitShown(picker, "保湿精华液");
        // The failure is set after the first page has shown, so only the load-more for the second
        // page is turned down.
        backend.fail("ShopSupport.GetNewGuiderProduct", "1", "系统繁忙");
        scrollToEnd(pull);
        // The pause lets the refused request finish before the call is recovered.
        settle(500);
        backend.recover("ShopSupport.GetNewGuiderProduct");
        scrollToEnd(pull);
        ListView list = pull.getRefreshableView();
        // Header and footer views are left out of the count, so 25 means the 20 rows plus the 5
        // from the page that was asked for again.
        waitFor("the second page", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 25);
    }

    /** Scrolls the list to its last row, and the scroll ends there. */
    private void scrollToEnd(PullToRefreshListView pull) throws InterruptedException {
        pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
        // The pause lets the list lay out the selection before the idle state is reported.
        settle(100);
        // This delivers the idle scroll state that a finished user scroll would report once the
        // last row is selected.
        pull.onScrollStateChanged(pull.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** An advert grid laid out again by force holds one set of its columns, not the old set and a new one. */
    @Test
    public void advertGridLaidOutAgainHoldsOneSetOfColumns() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        DecorationOnePlusNView grid = new DecorationOnePlusNView(RuntimeEnvironment.getApplication());
        // The grid gets a parent with a full width and a wrapped height, as in a real layout.
        parent.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        grid.setItemCount(3);
        grid.setColumnWeights(new int[]{2, 1});
        grid.setRowWeights(new int[]{1, 1});
        grid.relayout(300);
        // The second call forces a layout at the same width of 300. With two column weights,
        // exactly 2 children show that the first set of columns was replaced, not added to.
        grid.relayout(300, true);
        assertEquals(2, grid.getChildCount());
    }

    /** On an H5 page, a download no installed app can open leaves the page open instead of crashing it. */
    @Test
    public void h5DownloadNoAppCanOpenKeepsThePage() throws Exception {
        QQWWebViewActivity page = h5Page();
        // With activity checks on, starting an intent that no activity resolves throws, which
        // exercises the no-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = page.findViewById(R.id.webview);
        // The arguments are the URL, an empty user agent, the content disposition, the PDF MIME
        // type and a length of 1024.
        shadowOf(web).getDownloadListener().onDownloadStart(backend.url() + "/h5/topic.pdf", "", "attachment", "application/pdf", 1024);
        assertFalse(page.isFinishing());
    }

    /** A picture kept in the image cache through the listener-based call is passed on as loaded, not as an error. */
    @Test
    public void pictureKeptInTheImageCacheIsPassedOnAsLoaded() throws Exception {
        ImageOptions options = new ImageOptions();
        options.setCacheKey(backend.url() + "/h5/share.png");
        options.setDiskCache(true);
        // The one-element array lets the anonymous listener hand its outcome back to the test.
        String[] outcome = new String[1];
        ImageLoaderImpl.getInstance().showBitmapWithListener(RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), options, new ImageLoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        outcome[0] = "loaded";
                    }

                    @Override
                    public void onError(String message) {
                        outcome[0] = "error";
                    }
                });
        // The wait ends when either callback fires, and the next line then requires it to be
        // onBitmapLoaded.
        waitFor("saved", () -> outcome[0] != null);
        assertEquals("loaded", outcome[0]);
    }

    /**
     * Signs in and opens the article page at /h5/topic.html, with the same setup as
     * h5TitleBarGoesBackAPage.
     */
    private QQWWebViewActivity h5Page() throws Exception {
        signIn();
        WebPageBean bean = WebPageModelWork.createArticlePage();
        bean.setWebPageUrl(backend.url() + "/h5/topic.html");
        return (QQWWebViewActivity) start(new Intent(RuntimeEnvironment.getApplication(), QQWWebViewActivity.class)
                .putExtra("WEB_PAGE_BEAN", bean));
    }

    /** Text pasted into the guide station nickname past its limit loses the characters over it, the cursor after those kept. */
    @Test
    public void guideStationNicknamePastedPastTheLimitKeepsTheCursorAfterIt() throws Exception {
        signInLegacy();
        start(EditingWayStationActivity.class).findViewById(R.id.et_nickname).performClick();
        EditText nick = opened(InfoEditActivity.class).findViewById(R.id.et_name);
        // The starting text is 13 characters long.
        nick.setText("一二三四五六七八九十甲乙丙");
        nick.setSelection(5);
        // Replacing on the Editable acts as a paste at the cursor and runs through the field's
        // input filters. Inserting ABCD at 5 keeps only AB (13 + 2 = 15), which leaves the cursor
        // at 5 + 2 = 7.
        nick.getText().replace(5, 5, "ABCD");
        assertEquals("一二三四五AB六七八九十甲乙丙", nick.getText().toString());
        assertEquals(7, nick.getSelectionStart());
    }
}
