/*
 * Checks the edge rules under the goods screens: empty input, empty or zero data, paging ends,
 * failed or abandoned downloads and share results. Most tests first edit the backend's JSON, then
 * open the screen through the GoodsScreens helpers, drive it with clicks or touches and wait with
 * waitFor or settle before asserting on views, toasts or dialogs. The backend edits must come
 * before the screen opens, since each screen loads its data as it opens. Two tests build a widget
 * directly and need no backend. One test swaps RxJava's global error handler and restores it in a
 * finally block.
 */
package app.valrelin.goods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.valrelin.R;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.business.poster.PosterActivity;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.business.search.SearchActivity;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.new_view.material.MaterialActivity;
import app.valrelin.util.ProductLimitManager;
import app.valrelin.view.store.GoodsSecondDrawerLayoutView;
import app.valrelin.view.store.SearchNewActivity;
import app.valrelin.widget.PriceTagsView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/** The rules and error paths the goods jobs rest on. */
public class GoodsRulesTest extends GoodsScreens {

    /** A count text whose number is zero, set on a view that showed another count, replaces that count. */
    @Test
    public void limitManagerCountOfZeroReplacesTheOldCount() {
        // A bare TextView is enough here, because only the text that setFormattedText writes is
        // checked.
        TextView sold = new TextView(InstrumentationRegistry.getInstrumentation().getTargetContext());
        ProductLimitManager.getInstance().setFormattedText(sold, "已售5件");
        // Without this rule the zero count could leave the earlier count on the view.
        ProductLimitManager.getInstance().setFormattedText(sold, "已售0件");
        assertEquals("已售0件", sold.getText().toString());
    }

    @Test
    public void searchWithoutWordsAsksForThem() throws Exception {
        Activity shop = fromHome(R.id.tv_commission_goods, MicroShopActivity.class);
        // Waiting for the category name makes sure the shop has loaded before its search is
        // opened.
        waitShown(shop, "美妆护肤");
        shop.findViewById(R.id.ll_search).performClick();
        SearchActivity search = opened(SearchActivity.class);
        // The search field is still empty at this tap.
        search.findViewById(R.id.sure).performClick();
        waitFor("hint", () -> "请输入想要搜索的商品".equals(ShadowToast.getTextOfLatestToast()));
        // a search with a word still goes out after that
        ((EditText) search.findViewById(R.id.searchContent)).setText("洁面");
        // The same SearchActivity is used again, so the empty-word hint must not block a later
        // search.
        search.findViewById(R.id.sure).performClick();
        waitShown(search, "氨基酸洁面乳");
    }

    @Test
    public void emptyShopShowsItsEmptyView() throws Exception {
        ((JsonArray) backend.data("goods")).remove(2);
        ((JsonArray) backend.data("goods")).remove(1);
        ((JsonArray) backend.data("goods")).remove(0);
        // The removals above take index 2, then 1, then 0, so each index is still valid when used;
        // the shop opens afterwards, so its first load finds no goods.
        Activity shop = fromHome(R.id.tv_micro_shop, MicroShopActivity.class);
        View empty = shop.findViewById(R.id.view_empty);
        waitFor("empty view", () -> empty.getVisibility() == View.VISIBLE);
        // No laid-out rows means the empty view is not drawn over rows left from an earlier load.
        assertEquals(0, ((RecyclerView) shop.findViewById(R.id.recyclerView)).getChildCount());
    }

    /** The shop goods search shows its no-more-goods footer only once the last page is in. */
    @Test
    public void searchShowsNoMoreGoodsOnlyAtItsLastPage() throws Exception {
        // With 20 copies added, the search has 23 goods: a first page of 20 and a last page of 3,
        // as the waits below expect.
        JsonArray goods = (JsonArray) backend.data("goods");
        for (int i = 0; i < 20; i++) {
            JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
            // Each copy gets its own id, "70" to "719", so the copies are not the same goods.
            copy.addProperty("localItemId", "7" + i);
            goods.add(copy);
        }
        // SearchNewActivity belongs to the older shop, which needs the legacy sign-in.
        signInLegacy();
        SearchNewActivity search = start(SearchNewActivity.class);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.lv_datas)).getRefreshableView();
        // Header and footer views are taken out of the count, so only goods rows are counted.
        waitFor("first page", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);
        // The footer count is taken before paging, so the last-page footer shows up as exactly one
        // more.
        int footers = list.getFooterViewsCount();
        // Selecting the last row puts the list at its end, where a drag up asks for the next page.
        list.setSelection(list.getCount() - 1);
        settle(100);
        // a drag up at the list's end, as a user reading on
        long now = android.os.SystemClock.uptimeMillis();
        // The drag starts 10 px above the list's bottom and ends 10 px below its top, nearly the
        // list's full height.
        float x = list.getWidth() / 2f, bottom = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, 10f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, 10f, 0));
        // 23 rows are the first page's 20 plus the last page's 3.
        waitFor("last page", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 23);
        assertEquals(footers + 1, list.getFooterViewsCount());
    }

    /** A free gift, its prices written "0" and "0.00", is listed without a discount. */
    @Test
    public void freeGiftIsListedWithoutDiscount() throws Exception {
        // Only the first goods becomes the gift, and it is edited before the shop opens.
        JsonObject gift = ((JsonArray) backend.data("goods")).get(0).getAsJsonObject();
        // Zero is written two ways, "0" and "0.00", so the rule must read both prices as numbers,
        // not compare their texts.
        gift.addProperty("sourcePrice", "0");
        gift.addProperty("finalPrice", "0.00");
        Activity shop = fromHome(R.id.tv_micro_shop, MicroShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        waitFor("goods rows", () -> list.getChildCount() > 0);
        // GONE rather than INVISIBLE, so the discount also takes no room in the row.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_discount).getVisibility());
    }

    @Test
    public void posterKeepsAtLeastOnePicture() throws Exception {
        ProductDetailActivity detail = productDetail();
        ((ViewGroup) detail.findViewById(R.id.titlebar_trans)).getChildAt(2).performClick();
        // Entry 1 of the share panel opens the poster screen.
        pick(sharePanel(), 1);
        PosterActivity poster = opened(PosterActivity.class);
        LinearLayout thumbnails = poster.findViewById(R.id.ll_hor_container);
        waitFor("thumbnails", () -> thumbnails.getChildCount() > 0);
        // The toast is checked at once after the tap, with no wait, so the rule acts within the
        // click itself.
        thumbnails.getChildAt(0).performClick();
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterShowsThePriceOfGoodsWithoutASourcePrice() throws Exception {
        ((JsonArray) backend.data("goods")).get(0).getAsJsonObject().addProperty("sourcePrice", "");
        // The empty source price is set before the detail opens, so the poster reads the edited
        // goods.
        ProductDetailActivity detail = productDetail();
        ((ViewGroup) detail.findViewById(R.id.titlebar_trans)).getChildAt(2).performClick();
        pick(sharePanel(), 1);
        PosterActivity poster = opened(PosterActivity.class);
        waitShown(poster, "保湿精华液");
        // The price is shown with two decimals even when no source price is set.
        assertEquals("¥268.00", ((PriceTagsView) poster.findViewById(R.id.commodityPrice)).getTv_price().getText().toString());
    }

    @Test
    public void materialDownloadNeedsAPicture() throws Exception {
        MaterialActivity material = materialOfFirstGoods();
        // every picture starts selected; the tap leaves none
        ((LinearLayout) material.findViewById(R.id.ll_hor_container)).getChildAt(0).performClick();
        material.findViewById(R.id.tv_downLoadPic).performClick();
        assertEquals("请选择需要下载的素材图片", ShadowToast.getTextOfLatestToast());
    }

    /** A picture that can't be downloaded (the phone is offline) ends the download: its dialog closes and the failure shows. */
    @Test
    public void materialDownloadThatFailsEndsIt() throws Exception {
        JsonArray pics = ((JsonArray) backend.data("materials")).get(0).getAsJsonObject().getAsJsonArray("pics");
        // Port 1 on the loopback address is not expected to answer, so this picture's download
        // fails.
        pics.set(0, new JsonPrimitive("http://127.0.0.1:1/g6001.png"));
        MaterialActivity material = materialOfFirstGoods();
        material.findViewById(R.id.tv_downLoadPic).performClick();
        // Taken right after the click, this is the dialog the download opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog must close before the failure toast is awaited, so both halves of ending the
        // download are checked.
        waitFor("dialog closed", () -> !loading.isShowing());
        waitFor("failure shown", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Leaving the material screen after a download, before its result shows, runs nothing more on the closed screen. */
    @Test
    public void leavingMaterialAfterDownloadGoesQuietly() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // RxJava 1 allows only one registered handler until reset, which is why the finally block
        // resets it.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        try {
            MaterialActivity material = materialOfFirstGoods();
            material.findViewById(R.id.tv_downLoadPic).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor("dialog closed", () -> !loading.isShowing());
            material.finish();
            // finish alone does not run onDestroy here; this call runs it, so the screen is truly
            // closed.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(material);
            // 2500 ms leaves time for any late result of the download to arrive.
            settle(2500);
            // Comparing against an empty list puts any caught errors into the failure message.
            assertEquals(new ArrayList<>(), errors);
        } finally {
            // The reset keeps this handler from catching errors in later tests.
            RxJavaPlugins.getInstance().reset();
        }
    }

    /**
     * Opens the first goods' material screen and returns it once its picture thumbnails have been
     * built.
     */
    private MaterialActivity materialOfFirstGoods() throws Exception {
        Activity shop = fromHome(R.id.tv_micro_shop, MicroShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        waitFor("goods rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.ib_material).performClick();
        MaterialActivity material = opened(MaterialActivity.class);
        LinearLayout pictures = material.findViewById(R.id.ll_hor_container);
        waitFor("pictures", () -> pictures.getChildCount() > 0);
        return material;
    }

    /** A brand list set again, after a shorter last page of the one before was paged in, pages in all its own brands. */
    @Test
    public void brandListSetAgainPagesToItsEnd() throws Exception {
        // A plain Activity only hosts the drawer view, with no backend or sign-in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout drawer = new RelativeLayout(host);
        host.setContentView(drawer);
        // The empty callback keeps this test on the brand list's own paging.
        GoodsSecondDrawerLayoutView brands = new GoodsSecondDrawerLayoutView(host, drawer, () -> { });
        GridView grid = drawer.findViewById(R.id.activity_goods_second_right_gv);
        // 23 brands, then a shorter set of 21, so the second set must not reuse the first one's
        // paging position.
        brands.setData(brands(23));
        scrollToEnd(grid);
        // 23 rows means every page of the first list was paged in.
        assertEquals(23, grid.getCount());
        brands.setData(brands(21));
        scrollToEnd(grid);
        // Exactly 21: the new list is fully paged in and keeps none of the old brands.
        assertEquals(21, grid.getCount());
    }

    private static List<GoodsAllBrandBean> brands(int count) {
        List<GoodsAllBrandBean> brands = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Brands are numbered from 1, so every brand in a list has its own name.
            brands.add(new Gson().fromJson("{brandName:'品牌" + i + "'}", GoodsAllBrandBean.class));
        }
        return brands;
    }

    /** Scrolls the grid to its last brand a few times, each time paging in what the scroll asks for. */
    private void scrollToEnd(GridView grid) throws InterruptedException {
        // Three passes, each given 100 ms, let one page load per pass before the next scroll.
        for (int i = 0; i < 3; i++) {
            grid.setSelection(grid.getCount() - 1);
            settle(100);
        }
    }

    @Test
    public void weChatCancelAndFailureAreShown() throws Exception {
        ProductDetailActivity detail = productDetail();
        ((ViewGroup) detail.findViewById(R.id.titlebar_trans)).getChildAt(2).performClick();
        pick(sharePanel(), 0);
        // Answer code -2 must bring the cancel text.
        weChatAnswers(-2);
        // resultText reads the latest toast, so each check has to follow its own answer directly.
        assertEquals("分享取消", resultText());
        weChatAnswers(-3);
        assertEquals("分享失败", resultText());
    }

    /**
     * Reads the result line from the custom view of the latest toast.
     */
    private static String resultText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.resultText)).getText().toString();
    }
}
