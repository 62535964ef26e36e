package app.valrelin.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.business.poster.PosterActivity;
import app.valrelin.business.productdetail.AllPublishAssessmentCenterActivity;
import app.valrelin.business.productdetail.ExaminePublishActivity;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.business.search.SearchActivity;
import app.valrelin.entity.WebPageBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.new_view.material.MaterialActivity;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.store.GoodsCategoryDialog;
import app.valrelin.view.store.ScannerCameraActivity;
import app.valrelin.view.store.SearchNewActivity;
import app.valrelin.view.store.ShopCategoryActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Goods, the micro shop and sharing, each as a user goes through it. */
public class GoodsJobsTest extends GoodsScreens {

    @Test
    public void microShopListsGoodsAndOpensTheirDetail() throws Exception {
        Activity shop = fromHome(R.id.tv_micro_shop, MicroShopActivity.class);
        // api/guides/app/pageDecoration/getMerPageByType: data.json's goods, 5001 first
        waitShown(shop, "保湿精华液");
        assertTrue(shown(shop).contains("赚:¥13.40"));
        assertTrue(shown(shop).contains("9.0折"));
        ((RecyclerView) shop.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ProductDetailActivity detail = opened(ProductDetailActivity.class);
        waitShown(detail, "已售120");
        assertEquals("5001", detail.getIntent().getStringExtra("storeCommodityId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchFindsGoodsByName() throws Exception {
        Activity shop = fromHome(R.id.tv_commission_goods, MicroShopActivity.class);
        waitShown(shop, "美妆护肤");
        // the category's goods by sales, then by price up, both on a phone's screen with their pictures
        RecyclerView goods = shop.findViewById(R.id.rv_store_classify_fragment_shopList);
        waitFor("by sales", () -> pictured(goods) && inOrder(shown(goods), "保湿精华液", "氨基酸洁面乳"));
        shop.findViewById(R.id.tv_price).performClick();
        waitFor("by price up", () -> pictured(goods) && inOrder(shown(goods), "氨基酸洁面乳", "保湿精华液"));
        shop.findViewById(R.id.ll_search).performClick();
        SearchActivity search = opened(SearchActivity.class);
        ((EditText) search.findViewById(R.id.searchContent)).setText("洁面");
        search.findViewById(R.id.sure).performClick();
        waitShown(search, "氨基酸洁面乳");
        assertTrue(!shown(search).contains("保湿精华液"));
    }

    @Test
    public void productIsSharedToWeChat() throws Exception {
        ProductDetailActivity detail = productDetail();
        ((ViewGroup) detail.findViewById(R.id.titlebar_trans)).getChildAt(2).performClick();
        PopupWindow panel = sharePanel();
        pick(panel, 0);
        waitFor("share event", () -> backend.data("shareEvents") != null);
        JsonObject event = backend.data("shareEvents").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("3", event.get("eventType").getAsString());
        assertEquals("6001", event.get("shareId").getAsString());
        assertTrue(!panel.isShowing());
    }

    @Test
    public void posterIsSavedToTheGallery() throws Exception {
        ProductDetailActivity detail = productDetail();
        ((ViewGroup) detail.findViewById(R.id.titlebar_trans)).getChildAt(2).performClick();
        pick(sharePanel(), 1);
        PosterActivity poster = opened(PosterActivity.class);
        waitShown(poster, "保湿精华液");
        // the pictures to pick and the poster's lead picture have their size, not the 24dp placeholder's
        ImageView thumbnail = ((ViewGroup) poster.findViewById(R.id.ll_hor_container)).getChildAt(0).findViewById(R.id.nice_img);
        RecyclerView lead = poster.findViewById(R.id.recycler);
        waitFor("pictures at their size", () -> thumbnail.getDrawable().getIntrinsicWidth() == Math.round(80 * poster.getResources().getDisplayMetrics().density)
                && lead.getChildAt(0).findViewById(R.id.iv_pic).getWidth() == lead.getWidth());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        poster.findViewById(R.id.save).performClick();
        waitFor("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(poster.isFinishing());
        try (Cursor images = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, images.getCount());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reviewsListWithTheirPictures() throws Exception {
        ProductDetailActivity detail = productDetail();
        waitShown(detail, "查看全部 >");
        tapText(detail.getWindow().getDecorView(), "查看全部 >");
        AllPublishAssessmentCenterActivity reviews = opened(AllPublishAssessmentCenterActivity.class);
        waitShown(reviews, "质地清爽，晒单两张");
        assertTrue(shown(reviews).contains("有图(1)"));
        // the five filters fit on one line each
        assertEquals(1, ((TextView) reviews.findViewById(R.id.tv_publish_assessment_center_medium)).getLineCount());
        // both reviews, the newer first, on a phone's screen
        assertTrue(inOrder(shown(reviews), "质地清爽，晒单两张", "很好用，补水效果明显"));
        // 中评 has none of them (both are of 5 stars); 有图 the one with pictures
        reviews.findViewById(R.id.tv_publish_assessment_center_medium).performClick();
        waitFor("no medium reviews", () -> !shown(reviews).contains("质地清爽，晒单两张"));
        reviews.findViewById(R.id.tv_publish_assessment_center_img).performClick();
        waitShown(reviews, "质地清爽，晒单两张");
        RecyclerView pictures = reviews.findViewById(R.id.rv_item_all_publish_center_imgList);
        waitFor("review pictures", () -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).findViewById(R.id.iv_item_all_publish_img).performClick();
        ExaminePublishActivity viewer = opened(ExaminePublishActivity.class);
        assertEquals("2/2", text(viewer, R.id.tv_activity_examine_publish_title));
        // another product's reviews are its own: 运动水杯 has none
        Activity other = start(new Intent(RuntimeEnvironment.getApplication(), AllPublishAssessmentCenterActivity.class).putExtra("COMMODITYID", 6002));
        waitShown(other, "有图(0)");
        assertFalse(shown(other).contains("质地清爽，晒单两张"));
    }

    /** A category without sub-categories, picked, lists its own goods in place of the last one's. */
    @Test
    public void categoryWithoutSubCategoriesListsItsGoods() throws Exception {
        ((JsonArray) backend.data("categories")).add(new Gson().fromJson(
                "{id:'3',name:'家居',categoryCode:'C03',categoryType:1,childCategory:[]}", JsonObject.class));
        ((JsonArray) backend.data("goods")).get(1).getAsJsonObject().addProperty("categoryCode", "C03");
        Activity shop = fromHome(R.id.tv_commission_goods, MicroShopActivity.class);
        RecyclerView goods = shop.findViewById(R.id.rv_store_classify_fragment_shopList);
        waitFor("美妆护肤's goods", () -> shown(goods).contains("保湿精华液"));
        tapRow(withText(shop, "家居"));
        waitFor("家居's goods", () -> shown(goods).contains("运动水杯"));
        assertFalse(shown(goods).contains("保湿精华液"));
    }

    /** Every goods row the list lays out shows its picture (they come in after the rows). */
    private static boolean pictured(RecyclerView goods) {
        for (int i = 0; i < goods.getChildCount(); i++) {
            View picture = goods.getChildAt(i).findViewById(R.id.commodityPic);
            if (picture != null && picture.getHeight() == 0) {
                return false;
            }
        }
        return true;
    }

    /** Both texts show, the first above the second. */
    private static boolean inOrder(List<String> texts, String first, String second) {
        return texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(second);
    }

    @Test
    public void materialTextIsCopied() throws Exception {
        Activity shop = fromHome(R.id.tv_micro_shop, MicroShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        waitFor("goods rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.ib_material).performClick();
        MaterialActivity material = opened(MaterialActivity.class);
        String copy = "保湿精华液限时特价268元，深层补水，快来门店体验！";
        waitShown(material, copy);
        material.findViewById(R.id.tv_copyDesc).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(copy, clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // another goods' material is its own
        material.finish();
        list.scrollToPosition(2);
        waitFor("third row", () -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ib_material).performClick();
        MaterialActivity other = opened(MaterialActivity.class);
        waitShown(other, "氨基酸洁面乳120元，温和清洁不紧绷。");
        assertFalse(shown(other).contains(copy));
    }

    /** Goods without a material of their own copy their name and price; a source price the same as the price is not copied twice. */
    @Test
    public void materialOfGoodsWithoutOneCopiesItsPrice() throws Exception {
        Activity shop = fromHome(R.id.tv_micro_shop, MicroShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        waitFor("goods rows", () -> list.getChildCount() > 0);
        list.scrollToPosition(1);
        waitFor("second row", () -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(shown(row).contains("运动水杯"));
        row.findViewById(R.id.ib_material).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("\r\n运动水杯\r\n\r\n189.00", clipboard.getText().toString());
    }

    /**
     * The older shop's categories open the goods of one; the job stops there (the shop screen's tab
     * colours and the goods header's texts are blank literals). Its goods search, started by intent,
     * finds the name typed, and its scanner opens the goods of a bar code.
     */
    @Test
    public void legacyShopShowsItsCategories() throws Exception {
        signInLegacy();
        ShopCategoryActivity categories = start(ShopCategoryActivity.class);
        // ShopSupport.GetGuiderProductTypeList: data.json's productTypes
        waitShown(categories, "美妆护肤");
        assertTrue(shown(categories).contains("面部护理"));
        tapRow(withText(categories, "运动户外"));
        started(SearchNewActivity.class);
        // the shop screen's category picker: 确定 (that category's goods) shows only for a category without sub-categories
        GoodsCategoryDialog picker = new GoodsCategoryDialog(categories, null);
        picker.showCategory(new Gson().fromJson("{firstLevelList:[{firstLevelName:'美妆护肤',secondLevelList:[{secondLevelName:'面部护理'}]},"
                + "{firstLevelName:'家居',secondLevelList:[]}]}", GoodsCategoryBean.class));
        settle(100);
        // its 全部 button resets to all categories
        assertEquals(R.id.dialog_class_all_rl, withText(picker.getWindow().getDecorView(), "全部").getId());
        View confirm = picker.findViewById(R.id.goods_category_empty_bt);
        assertFalse(confirm.isShown());
        tapRow(withText(picker.getWindow().getDecorView(), "家居"));
        settle(100);
        assertTrue(confirm.isShown() && confirm.getHeight() > 0);
        // the shop page's goods search, started by intent: its search button finds the name typed
        SearchNewActivity search = start(SearchNewActivity.class);
        waitShown(search, "保湿精华液");
        ((EditText) search.findViewById(R.id.search_editer)).setText("洁面");
        search.findViewById(R.id.ibtn_search).performClick();
        waitFor("goods of 洁面", () -> !shown(search).contains("保湿精华液"));
        assertTrue(shown(search).contains("氨基酸洁面乳"));
        // the goods search's scanner: a goods' bar code (here read from a picture) opens that goods' page
        ScannerCameraActivity scanner = start(ScannerCameraActivity.class);
        scanner.onResult(0, "6901234560003");
        assertEquals("6003", ((WebPageBean) started(U1CityWebViewNewActivity.class).getSerializableExtra("WEB_PAGE_BEAN")).getId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weChatResultIsShown() throws Exception {
        ProductDetailActivity detail = productDetail();
        ((ViewGroup) detail.findViewById(R.id.titlebar_trans)).getChildAt(2).performClick();
        pick(sharePanel(), 0);
        Activity callback = weChatAnswers(0);
        Toast toast = ShadowToast.getLatestToast();
        TextView said = toast.getView().findViewById(R.id.resultText);
        assertEquals("分享成功", said.getText().toString());
        // it reads on a surface of its own, whatever screen lies below: laid out as the toast's window wraps it
        View shownToast = toast.getView();
        shownToast.measure(View.MeasureSpec.makeMeasureSpec(detail.getWindow().getDecorView().getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shownToast.layout(0, 0, shownToast.getMeasuredWidth(), shownToast.getMeasuredHeight());
        assertTrue("" + contrast(said), contrast(said) >= 3);
        assertTrue(callback.isFinishing());
    }
}
