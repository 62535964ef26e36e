package app.valrelin.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationFragment;
import app.valrelin.business.decoration.DecorationSecondActivity;
import app.valrelin.business.decoration.help.VisibilityManager;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.business.topic_share.TopicShareActivity;
import app.valrelin.dialog.LottieLoadingDialog;
import app.valrelin.dialog.TopicShareDialog;
import app.valrelin.goods.GoodsScreens;
import app.valrelin.invite.Gallery;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.model.javabean.guiderStation.GuiderDynamicItemInfoBean;
import app.valrelin.model.javabean.guiderStation.ShoppersDynamicBean;
import app.valrelin.new_view.fun_life.FunLifeListActivity;
import app.valrelin.new_view.h5.QQWWebViewActivity;
import app.valrelin.new_view.market_college.MarketCollegeActivity;
import app.valrelin.new_view.more.MoreProductActivity;
import app.valrelin.presenter.guiderStation.BitmapLoader;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.comment.CommentMessageActivity;
import app.valrelin.view.guiderStation.EditingCompilerActivity;
import app.valrelin.view.guiderStation.EditingWayStationActivity;
import app.valrelin.view.guiderStation.InfoEditActivity;
import app.valrelin.view.guiderStation.PicActivity;
import app.valrelin.view.guiderStation.PraiseListActivity;
import app.valrelin.view.guiderStation.PublishSuccessActivity;
import app.valrelin.view.guiderStation.PublishedStateActivity;
import app.valrelin.view.guiderStation.ShoppersSaidActivity;
import app.valrelin.view.homepage.GuideInformationFragment;
import app.valrelin.widget.GradientLineIndicator;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.TimeView;

import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import backend.Backend;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Decorated pages, topics, content and H5 pages. */
public class ContentJobsTest extends GoodsScreens {

    /** 专题分享 → the first topic, 夏日补水专题 (data.json's page 21). */
    private DecorationSecondActivity topicPage() throws Exception {
        return topicPage("夏日补水专题", "保湿精华液");
    }

    /** 专题分享 → the topic of that title, once its page shows the goods named. */
    private DecorationSecondActivity topicPage(String title, String goods) throws Exception {
        TopicShareActivity topics = fromHome(R.id.tv_topic_share, TopicShareActivity.class);
        waitShown(topics, title);
        tapText(topics.getWindow().getDecorView(), title);
        DecorationSecondActivity page = opened(DecorationSecondActivity.class);
        waitShown(page, goods);
        return page;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topicOpensItsDecoratedPage() throws Exception {
        JsonArray pageModules = ((JsonArray) backend.data("pages")).get(3).getAsJsonObject().getAsJsonArray("pageModuleList");
        // below the banner, a countdown (type 27) that began an hour ago and lasts a day
        String began = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 3600000));
        pageModules.add(JsonParser.parseString("{moduleType:27,pageId:21,pageType:2,sort:2,style:1,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:[{type:1,value:'"
                + "{\"title\":\"限时补水\",\"startTime\":\"" + began + "\",\"timeliness\":24}',linkType:0,linkValue:''}]}"));
        // then a style 2 (three-column) goods module of 7002, then the style 3 goods
        pageModules.add(JsonParser.parseString("{moduleType:4,pageId:21,pageType:2,sort:2,style:2,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:[{type:1,value:'7002',linkType:0,linkValue:''}]}"));
        pageModules.add(pageModules.remove(1));
        // a style 7 (card pager) module of 7002, whose goods has a purchase limit and a corner badge, under a title picture with its 更多 link (and its picture)
        ((JsonArray) backend.data("goods")).get(1).getAsJsonObject().addProperty("commodityLimitBuyNum", 2);
        ((JsonArray) backend.data("goods")).get(1).getAsJsonObject().add("commodityTags", JsonParser.parseString("[{location:1,img:'{base}/img/tag.png'}]"));
        pageModules.add(JsonParser.parseString(
                "{moduleType:4,pageId:21,pageType:2,sort:3,style:7,title:'',icon:'{base}/img/title.png',extend:'{\"lookMoreImgUrl\":\"{base}/img/title.png\"}',pmContentList:[{type:1,value:'7002',linkType:1,linkValue:'7002'}]}"));
        // 7001's tag price (its priceMap's 1) differs from its final price
        ((JsonArray) backend.data("goods")).get(0).getAsJsonObject().getAsJsonObject("priceMap").addProperty("1", "288.00");
        // and an anchor (type 30), whose picture floats on the page
        pageModules.add(JsonParser.parseString("{moduleType:30,pageId:21,pageType:2,sort:4,style:1,title:'',extend:'{}',pmContentList:[{type:1,value:'{base}/img/anchor.png',linkType:0,linkValue:''}]}"));
        DecorationSecondActivity page = topicPage();
        // the anchor's picture, loaded once the page has answered (after the first layout), takes its 40dp, not the 24dp placeholder's size
        ImageView anchor = page.findViewById(R.id.iv_move);
        waitFor("anchor picture", () -> anchor.getDrawable() instanceof BitmapDrawable);
        assertEquals(Math.round(40 * page.getResources().getDisplayMetrics().density), ((BitmapDrawable) anchor.getDrawable()).getBitmap().getWidth());
        // the countdown's white 仅剩: lies on the module's background
        waitShown(page, "仅剩:");
        assertTrue(String.valueOf(contrast(withText(page, "仅剩:"))), contrast(withText(page, "仅剩:")) >= 3);
        // getPageInfo/21 gives the title; its goods module lists channel commodities 7001 and 7003
        assertEquals("夏日补水专题", text(page, R.id.tv_title));
        assertTrue(shown(page).contains("¥268.00"));
        // beside which its row shows the tag price
        TextView tagPrice = ((PriceTagsView) near(withText(page, "保湿精华液"), R.id.commodityPrice)).getSourceText();
        assertTrue(tagPrice.isShown() && tagPrice.getText().toString().contains("¥288.00"));
        // the style 3 goods rows carry no label their goods don't have
        assertTrue(Collections.disjoint(shown(page), Arrays.asList("赚", "促销", "拼团", "标签")));
        // a row's share button, which the code shows and taps, has its icon
        assertTrue(near(shownText(page.findViewById(R.id.decorationRecyclerView), "保湿精华液"), R.id.addCommodityToCart).getHeight() > 0);
        // style 2 and 3 rows hold only what their binder shows: a picture with its size, no sold-out mark on goods for sale, no empty together count
        waitShown(page, "运动水杯");
        for (View row : new View[]{near(withText(page, "运动水杯"), R.id.commodityParent), near(withText(page, "保湿精华液"), R.id.commodityParent)}) {
            assertTrue(row.findViewById(R.id.commodityPic).getHeight() > 200 && !row.findViewById(R.id.sellOut).isShown());
        }
        assertFalse(near(withText(page, "保湿精华液"), R.id.togetherCount).isShown());
        tapText(page.getWindow().getDecorView(), "保湿精华液");
        ProductDetailActivity detail = opened(ProductDetailActivity.class);
        assertEquals("5001", detail.getIntent().getStringExtra("storeCommodityId"));
        // the card, below the rows, shows its goods' tags, its picture at its size and its badge, with the name still in the card
        RecyclerView modules = page.findViewById(R.id.decorationRecyclerView);
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1);
        waitShown(page, "限购2件");
        assertFalse(near(withText(page, "限购2件"), R.id.sellOut).isShown());
        View card = near(withText(page, "限购2件"), R.id.commodityParent);
        assertTrue(card.findViewById(R.id.commodityPic).getHeight() > 200 && card.findViewById(R.id.tv_product_name).getBottom() <= card.getHeight());
        // 更多 lists the module's goods (a two-column stagger) under its picture, in a list that has its height
        tapText(page.getWindow().getDecorView(), "更多");
        MoreProductActivity more = opened(MoreProductActivity.class);
        waitShown(more, "运动水杯");
        assertTrue(more.findViewById(R.id.recyclerView).getHeight() > 0 && more.findViewById(R.id.banner).getHeight() > 0);
        // a goods row holds only what its binder shows (no sold-out mark on goods for sale), so it fits the list
        View row = near(withText(more, "运动水杯"), R.id.commodityParent);
        assertFalse(row.findViewById(R.id.sellOut).isShown());
        assertTrue(row.getHeight() < more.findViewById(R.id.recyclerView).getHeight());
        // goods that are gone leave the empty state: its picture and word, no 点击刷新 the code never sets
        Activity none = start(new Intent(more, MoreProductActivity.class).putExtra("products", "9999"));
        waitShown(none, "抱歉，暂无符合条件的商品");
        assertTrue(none.findViewById(R.id.iv_empty).getHeight() > 0);
        assertFalse(shown(none).contains("点击刷新"));
        // at the page's end, a gradient advert (type 24) shows its banner on the gradient, and a style 8
        // anchor module after it its tabs (pictures over names) over their pager, which a tab turns
        pageModules.add(JsonParser.parseString("{moduleType:24,pageId:21,pageType:2,sort:4,style:1,title:'',icon:'{base}/img/title.png',extend:'{}',pmContentList:["
                + "{type:1,value:'{\"url\":\"{base}/img/topic21.png\",\"color\":\"#ff6a00,#ffb000\"}',linkType:5,linkValue:'7001'}]}"));
        pageModules.add(JsonParser.parseString("{moduleType:4,pageId:21,pageType:2,sort:4,style:8,title:'',extend:'{\"backgroundColor\":\"#ffffff\",\"anchorBackgroundColor\":\"#ffffff\",\"anchorTextColor\":\"#333333\",\"anchorCheckedTextColor\":\"#ff4a4a\"}',pmContentList:["
                + "{type:1,value:'{\"name\":\"洁面\",\"idStr\":\"7003\",\"anchorPicUrl\":\"{base}/img/anchor.png\"}',linkType:0,linkValue:''},{type:1,value:'{\"name\":\"补水\",\"idStr\":\"7001\",\"anchorPicUrl\":\"{base}/img/anchor.png\"}',linkType:0,linkValue:''}]}"));
        Activity anchored = start(page.getIntent());
        waitShown(anchored, "保湿精华液");
        RecyclerView anchorRows = anchored.findViewById(R.id.decorationRecyclerView);
        anchorRows.scrollToPosition(anchorRows.getAdapter().getItemCount() - 2);
        waitFor("gradient banner", () -> anchored.findViewById(R.id.bannerLayout) != null
                && anchored.findViewById(R.id.bannerLayout).findViewById(R.id.banner).getHeight() > 0);
        anchorRows.scrollToPosition(anchorRows.getAdapter().getItemCount() - 1);
        waitShown(anchored, "洁面");
        tapText(anchored.getWindow().getDecorView(), "补水");
        assertEquals(1, ((ViewPager) anchored.findViewById(R.id.viewPager)).getCurrentItem());
        // scrolled away and back, the strip still shows 补水 selected, under a line thinner than its name
        anchorRows.scrollToPosition(0);
        waitFor("strip scrolled away", () -> !shown(anchored).contains("补水"));
        anchorRows.scrollToPosition(anchorRows.getAdapter().getItemCount() - 1);
        waitShown(anchored, "补水");
        View line = near(withText(anchored, "补水"), R.id.bottomLine);
        assertTrue(line.isShown() && !near(withText(anchored, "洁面"), R.id.bottomLine).isShown());
        assertTrue(line.getHeight() < withText(anchored, "补水").getHeight());
        // the strip is as high as its tabs (picture, name, line), with no empty band below them
        assertEquals(((View) line.getParent()).getHeight(), ((View) line.getParent().getParent()).getHeight());
    }

    /** On a phone's screen, where the second topic still shows once the topics' pictures are loaded (kept from an earlier test). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void twoColumnGoodsRowOpensItsDetail() throws Exception {
        // getPageInfo/22: a style 1 (two-column) goods module listing channel commodity 7002 and ten more
        // (水杯1..水杯10), above a style 3 module, so it shows ten and a middle 更多 link
        JsonArray goods = (JsonArray) backend.data("goods");
        StringBuilder ids = new StringBuilder("7002");
        for (int i = 1; i <= 10; i++) {
            JsonObject cup = goods.get(1).getAsJsonObject().deepCopy();
            cup.addProperty("channelCommodityId", String.valueOf(7110 + i));
            cup.addProperty("commodityName", "水杯" + i);
            goods.add(cup);
            ids.append(',').append(7110 + i);
        }
        JsonArray modules = ((JsonArray) backend.data("pages")).get(4).getAsJsonObject().getAsJsonArray("pageModuleList");
        modules.get(0).getAsJsonObject().getAsJsonArray("pmContentList").get(0).getAsJsonObject().addProperty("value", ids.toString());
        // above it, a style 4 row (big, on one line) of the ten cups: eight, then its 更多 tile
        modules.add(JsonParser.parseString("{moduleType:4,pageId:22,pageType:2,sort:0,style:4,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:[{type:1,value:'" + ids.substring(5) + "',linkType:0,linkValue:''}]}"));
        modules.add(modules.remove(0));
        modules.add(JsonParser.parseString("{moduleType:4,pageId:22,pageType:2,sort:2,style:3,title:'',extend:'{}',pmContentList:[{type:1,value:'7001',linkType:0,linkValue:''}]}"));
        DecorationSecondActivity page = topicPage("运动装备专题", "运动水杯");
        // the tile is 142dp wide, and says what it opens
        RecyclerView line = page.findViewById(R.id.horizontalRecycle);
        line.scrollToPosition(8);
        waitFor("更多 tile", () -> page.findViewById(R.id.commodityMore) != null && page.findViewById(R.id.commodityMore).getWidth() > 0);
        assertEquals(page.getResources().getDimensionPixelSize(R.dimen.dp_142), page.findViewById(R.id.commodityMore).getWidth());
        assertEquals("[更多]", shown(page.findViewById(R.id.commodityMore)).toString());
        // the row, with no sold-out mark on goods for sale, fits the page's list
        View row = near(withText(page, "运动水杯"), R.id.commodityParent);
        assertFalse(row.findViewById(R.id.sellOut).isShown());
        assertTrue(row.getHeight() < page.findViewById(R.id.decorationRecyclerView).getHeight());
        tapText(page.getWindow().getDecorView(), "运动水杯");
        ProductDetailActivity detail = opened(ProductDetailActivity.class);
        assertEquals("5002", detail.getIntent().getStringExtra("storeCommodityId"));
        // below ten of them, the middle 更多 opens the list of all eleven
        RecyclerView rows = page.findViewById(R.id.decorationRecyclerView);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 2);
        waitShown(page, "更多");
        assertFalse(shown(page).contains("水杯10"));
        tapText(page.getWindow().getDecorView(), "更多");
        assertEquals(ids.toString(), opened(MoreProductActivity.class).getIntent().getStringExtra("products"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topicShowsItsCouponsAndSpike() throws Exception {
        // on page 22, above its goods: a coupon card (type 23) of CP001 with 7001, the spike (type 5) of promotion 81, coupon goods (type 26) of 7003
        JsonArray modules = ((JsonArray) backend.data("pages")).get(4).getAsJsonObject().getAsJsonArray("pageModuleList");
        modules.add(JsonParser.parseString("{moduleType:23,pageId:22,pageType:2,sort:2,style:1,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:[{type:1,value:'{\"couponId\":11,\"title\":\"\",\"commodityIds\":\"7001\"}',linkType:0,linkValue:''}]}"));
        modules.add(JsonParser.parseString("{moduleType:5,pageId:22,pageType:2,sort:3,style:1,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:[{type:1,value:'81',linkType:0,linkValue:''}]}"));
        modules.add(JsonParser.parseString("{moduleType:26,pageId:22,pageType:2,sort:4,style:2,title:'',extend:'{}',pmContentList:[{type:1,value:'{\"color\":\"#ffffff\",\"commodityIds\":\"7003\",\"showNum\":3}',linkType:0,linkValue:''}]}"));
        // and coupon goods in styles 1 (one of 7001 and 7003, so a 查看更多 row) and 3 (7003, and 7002 whose best coupon, CP003, has ended)
        modules.add(JsonParser.parseString("{moduleType:26,pageId:22,pageType:2,sort:5,style:1,title:'',extend:'{}',pmContentList:[{type:1,value:'{\"color\":\"#ffffff\",\"commodityIds\":\"7001,7003\",\"showNum\":1}',linkType:0,linkValue:''}]}"));
        modules.add(JsonParser.parseString("{moduleType:26,pageId:22,pageType:2,sort:6,style:3,title:'',extend:'{}',pmContentList:[{type:1,value:'{\"color\":\"#ffffff\",\"commodityIds\":\"7003,7002\",\"showNum\":2}',linkType:0,linkValue:''}]}"));
        ((JsonArray) backend.data("goods")).get(1).getAsJsonObject().add("couponNos", JsonParser.parseString("['CP003']"));
        // then big goods rows (type 4, style 4, of 7003) and the fight-together (type 7) of promotion 82
        modules.add(JsonParser.parseString("{moduleType:4,pageId:22,pageType:2,sort:7,style:4,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:[{type:1,value:'7003',linkType:0,linkValue:''}]}"));
        modules.add(JsonParser.parseString("{moduleType:7,pageId:22,pageType:2,sort:8,style:1,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:[{type:1,value:'82',linkType:0,linkValue:''}]}"));
        modules.add(modules.remove(0));
        // and last, a big picture row (type 4, style 5) of 7002 and a goods list (type 28) of 7003
        modules.add(JsonParser.parseString("{moduleType:4,pageId:22,pageType:2,sort:9,style:5,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:[{type:1,value:'{\"commodityNo\":\"SP6002\",\"commodityId\":\"7002\"}',linkType:0,linkValue:''}]}"));
        modules.add(JsonParser.parseString("{moduleType:28,pageId:22,pageType:2,sort:10,style:1,title:'',extend:'{}',pmContentList:[{type:1,value:'7003',linkType:0,linkValue:''}]}"));
        ((JsonArray) backend.data("coupons")).get(0).getAsJsonObject().addProperty("sendEndTime", "2099-12-31 23:59:59");
        ((JsonArray) backend.data("promotions")).get(0).getAsJsonObject().addProperty("endTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 86400000)));
        DecorationSecondActivity page = topicPage("运动装备专题", "满200可用");
        // the card's amount reads on it; its button, 立即领取, takes the coupon, which the page shows taken when opened again
        assertTrue(contrast(withText(page, "30")) >= 3);
        TextView take = (TextView) near(withText(page, "满200可用"), R.id.bt);
        assertEquals("立即领取", take.getText().toString());
        // its goods rows are a column each (picture and price), not the list's whole width
        assertTrue(near(withText(page, "¥268"), R.id.parent).getWidth() < 400);
        // and the card's list is no taller than they are
        assertTrue(near(withText(page, "¥268"), R.id.commodityRecyclerView).getHeight() <= near(withText(page, "¥268"), R.id.parent).getHeight());
        take.performClick();
        waitShown(page, "去使用");
        waitShown(start(page.getIntent()), "去使用");
        // the spike counts down its session after its caption, which reads on its band
        RecyclerView rows = page.findViewById(R.id.decorationRecyclerView);
        rows.scrollToPosition(1);
        waitFor("spike", () -> page.findViewById(R.id.spikeTime) != null
                && ((TimeView) page.findViewById(R.id.spikeTime)).getPre().getText().toString().contains("10点场"));
        assertTrue(contrast(((TimeView) page.findViewById(R.id.spikeTime)).getPre()) >= 3);
        // its goods rows have their width and picture, and no sold-out mark on goods for sale
        View spiked = near(withText(page.findViewById(R.id.horizontalRecycle), "保湿精华液"), R.id.commodityParent);
        assertTrue(spiked.getWidth() > 300 && spiked.findViewById(R.id.commodityPic).getHeight() > 300);
        assertFalse(spiked.findViewById(R.id.sellOut).isShown());
        // and their price (the goods' priceMap)
        TextView spikePrice = ((PriceTagsView) spiked.findViewById(R.id.commodityPrice)).getTv_price();
        assertTrue(spikePrice.getText().toString().equals("¥268.00") && spikePrice.getWidth() > 0);
        // the coupon goods show their best coupon
        rows.scrollToPosition(2);
        waitShown(page, "领取30元券");
        // a style 1 or 3 row, tapped, opens its goods; style 1 ends in 查看更多
        rows.scrollToPosition(4);
        waitShown(page, "查看更多");
        tapText(page.getWindow().getDecorView(), "购买价 ¥298");
        assertEquals("5001", started(ProductDetailActivity.class).getStringExtra("storeCommodityId"));
        rows.scrollToPosition(5);
        waitShown(page, "券后¥120");
        tapText(page.getWindow().getDecorView(), "券后¥120");
        assertEquals("5003", started(ProductDetailActivity.class).getStringExtra("storeCommodityId"));
        // an ended coupon's white 已结束 reads on its button
        assertTrue(contrast(withText(page, "已结束")) >= 3);
        // and a coupon to take, 领取, on the module (the button's grey is for ended coupons only)
        assertTrue(contrast(withText(page, "领取")) >= 3);
        // the ended coupon's row, given the takeable one (as a recycled row is), has its 领取 enabled, reading on the module
        RecyclerView.ViewHolder ended = rows.findContainingViewHolder(withText(page, "已结束"));
        rows.getAdapter().onBindViewHolder(ended, rows.findContainingViewHolder(withText(page, "券后¥120")).getAdapterPosition());
        TextView again = ended.itemView.findViewById(R.id.bt);
        assertTrue("领取".equals(again.getText().toString()) && again.isEnabled() && contrast(again) >= 3);
        // the big and fight-together rows have their width and picture too
        rows.scrollToPosition(8);
        waitShown(page, "拼团");
        for (int at = 7; at <= 8; at++) {
            View row = rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.commodityParent);
            assertTrue(row.getWidth() > 300 && row.findViewById(R.id.commodityPic).getHeight() > 300);
        }
        // the big picture row and the goods list hold no empty line their binders never fill
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("big picture and goods list", () -> page.findViewById(R.id.bigPic) != null && page.findViewById(R.id.share) != null);
        assertFalse(near(page.findViewById(R.id.bigPic), R.id.goTogether).isShown() || near(page.findViewById(R.id.share), R.id.earnMoney).isShown());
    }

    @Test
    @Config(qualifiers = "h4000dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void modulesShowTheirGoodsInTheOrderSet() throws Exception {
        // page 22's goods of 7003 then 7002, a spike of 5003 then 5001, and coupon goods showing one of 7003 and 7001: not the records' order
        JsonArray modules = ((JsonArray) backend.data("pages")).get(4).getAsJsonObject().getAsJsonArray("pageModuleList");
        modules.get(0).getAsJsonObject().getAsJsonArray("pmContentList").get(0).getAsJsonObject().addProperty("value", "7003,7002");
        modules.add(JsonParser.parseString("{moduleType:5,pageId:22,pageType:2,sort:2,style:1,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:[{type:1,value:'81',linkType:0,linkValue:''}]}"));
        modules.add(JsonParser.parseString("{moduleType:26,pageId:22,pageType:2,sort:3,style:1,title:'',extend:'{}',pmContentList:[{type:1,value:'{\"color\":\"#ffffff\",\"commodityIds\":\"7003,7001\",\"showNum\":1}',linkType:0,linkValue:''}]}"));
        ((JsonArray) backend.data("promotions")).get(0).getAsJsonObject().add("storeCommodityIds", JsonParser.parseString("['5003','5001']"));
        // and last, anchors (style 6) 洁面 then 补水, over their pager
        modules.add(JsonParser.parseString("{moduleType:4,pageId:22,pageType:2,sort:4,style:6,title:'',extend:'{\"backgroundColor\":\"#ffffff\",\"anchorBackgroundColor\":\"#ffffff\",\"anchorTextColor\":\"#333333\",\"anchorCheckedTextColor\":\"#ff4a4a\"}',"
                + "pmContentList:[{type:1,value:'{\"name\":\"洁面\",\"idStr\":\"7003\"}',linkType:0,linkValue:''},{type:1,value:'{\"name\":\"补水\",\"idStr\":\"7001\"}',linkType:0,linkValue:''}]}"));
        // the anchors' pager is as tall as the topic page laid out before (DecorationPageManager keeps it); on a phone a page's
        // first frame comes before its answer, here the answer can come first, so this topic is opened twice
        DecorationSecondActivity page = (DecorationSecondActivity) start(topicPage("运动装备专题", "查看更多").getIntent());
        waitFor("each module's goods in the order sent", () -> {
            ArrayList<String> names = new ArrayList<>(shown(page));
            names.retainAll(Arrays.asList("氨基酸洁面乳", "运动水杯", "保湿精华液"));
            return names.equals(Arrays.asList("氨基酸洁面乳", "运动水杯", "氨基酸洁面乳", "保湿精华液", "氨基酸洁面乳"));
        });
        ArrayList<String> anchors = new ArrayList<>(shown(page));
        anchors.retainAll(Arrays.asList("补水", "洁面"));
        assertEquals(Arrays.asList("洁面", "补水"), anchors);
        assertTrue(page.findViewById(R.id.viewPager).getHeight() > 0);
        // a tab turns the pager
        tapText(page.getWindow().getDecorView(), "补水");
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
        // its line (the layer's first view, under the titles) lies below the name's text, not across it
        TextView name = withText(page, "补水");
        GradientLineIndicator line = (GradientLineIndicator) ((ViewGroup) name.getParent().getParent()).getChildAt(0);
        assertTrue(line.getHeight() - line.getLineHeight() - line.getYOffset() >= name.getBaseline() + name.getPaint().descent());
    }

    @Test
    public void topicPageIsSharedAsItsMiniProgram() throws Exception {
        DecorationSecondActivity page = topicPage();
        page.findViewById(R.id.iv_share).performClick();
        PopupWindow panel = sharePanel();
        // what WeChat gets carries the mini program of getMiniAppPublicUserName (data.json's miniApp)
        SendMessageToWX.Req toWeChat = ((SparseArray<SendMessageToWX.Req>) ReflectionHelpers.getField(panel, "pendingRequests")).get(0);
        assertEquals("gh_stub", ((WXMiniProgramObject) toWeChat.message.mediaObject).userName);
    }

    /** A topic's poster whose image comes back without a picture: the loading dialog closes. */
    @Test
    public void topicPosterWithoutAPictureClosesTheLoading() throws Exception {
        ((JsonObject) backend.data("topicImage")).addProperty("imgSrc", "");
        shareFirstTopicAsPoster();
        waitFor("loading closed", () -> ShadowDialog.getLatestDialog() instanceof LottieLoadingDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the topic list from home and picks the poster for its first topic. */
    /** One picture on the device, where the picker's gallery finds it. */
    private void addDevicePicture() throws Exception {
        Gallery.install();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void shareFirstTopicAsPoster() throws Exception {
        TopicShareActivity topics = fromHome(R.id.tv_topic_share, TopicShareActivity.class);
        waitShown(topics, "夏日补水，精华液限时268元");
        RecyclerView rows = topics.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.share).performClick();
        pick(sharePanel(), 1);
    }

    /** With port 8091 taken (here by a first stand-in that refuses the poster), the stand-in runs on another port. */
    @Test
    public void topicIsSharedAsAPoster() throws Exception {
        Backend first = backend;
        first.fail("api/xcx_sharing_img/special_topic_share_img", "1", "not this server");
        startBackend();
        try {
            shareFirstTopicAsPoster();
            waitFor("topic poster", () -> ShadowDialog.getLatestDialog() instanceof TopicShareDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog poster = ShadowDialog.getLatestDialog();
            assertTrue(shown(poster.getWindow().getDecorView()).contains("保存"));
        } finally {
            first.stop();
        }
    }

    @Test
    public void funLifeEntryOpensItsPage() throws Exception {
        // page 31 also lists its ingredients (type 4, style 6): 7001 under a title tag
        ((JsonArray) backend.data("pages")).get(2).getAsJsonObject().getAsJsonArray("pageModuleList").add(JsonParser.parseString(
                "{moduleType:4,pageId:31,pageType:3,sort:3,style:6,title:'',extend:'{}',pmContentList:[{type:1,value:'{\"commodityRecommend\":\"沙拉食材\",\"commodityMsgs\":[{\"commodityId\":\"7001\",\"titleName\":\"\"}]}',linkType:0,linkValue:''}]}"));
        home();
        // started as DecorationJumper.openEatList does: the guide's channel and store
        Activity list = start(new Intent(RuntimeEnvironment.getApplication(), FunLifeListActivity.class)
                .putExtra("channelId", "10").putExtra("storeId", "301"));
        waitShown(list, "夏日轻食：三款低卡沙拉");
        assertTrue(shown(list).contains("咖啡师阿杰"));
        tapText(list.getWindow().getDecorView(), "夏日轻食：三款低卡沙拉");
        DecorationSecondActivity page = opened(DecorationSecondActivity.class);
        waitFor("page title", () -> "夏日轻食：三款低卡沙拉".equals(text(page, R.id.tv_title)));
        waitShown(page, "沙拉食材");
        // the ingredient's row, tapped on its name, opens its goods
        waitShown(page, "保湿精华液");
        tapText(page.getWindow().getDecorView(), "保湿精华液");
        assertEquals("5001", started(ProductDetailActivity.class).getStringExtra("storeCommodityId"));
    }

    @Test
    public void marketCollegeOpensItsWebPage() throws Exception {
        home();
        MarketCollegeActivity college = start(MarketCollegeActivity.class);
        WebView web = college.findViewById(R.id.webView);
        // getUniversityUrl: data.json's college.url
        waitFor("college page", () -> (backend.url() + "/h5/college.html").equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void guideStationPostIsPublishedAndDeleted() throws Exception {
        signInLegacy();
        // 发布 on EditingCompilerActivity, with one picture and one goods
        BitmapLoader.cachedBitmaps.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        GuiderDynamicItemInfoBean info = new GuiderDynamicItemInfoBean();
        info.setContent("周末护肤沙龙，欢迎报名");
        ProductInfoBean goods = new ProductInfoBean();
        goods.setLocalItemId("6001");
        start(new Intent(RuntimeEnvironment.getApplication(), PublishedStateActivity.class).putExtra("photos", "nophoto")
                .putExtra("info", info).putExtra("ductInfoList", new ArrayList<>(Arrays.asList(goods))));
        started(PublishSuccessActivity.class);
        ShoppersSaidActivity station = start(ShoppersSaidActivity.class);
        waitShown(station, "李导购");
        // the banner counts the unread comment message (data.json's commentMessages) and opens the messages
        waitShown(station, "您有1条新消息");
        tapText(station.getWindow().getDecorView(), "您有1条新消息");
        waitShown(opened(CommentMessageActivity.class), "精华液很好用，周末到店试试");
        RecyclerView feed = ((PullToRefreshRecyclerView) station.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        waitFor("posts", () -> feed.getAdapter().getItemCount() > 3);
        // the header, inflated without a parent, is as wide as the feed
        assertEquals(feed.getWidth(), withText(station, "李导购").getWidth());
        feed.scrollToPosition(1);
        waitShown(station, "周末护肤沙龙，欢迎报名");
        // the post shows the picture uploaded for it
        View picture = near(shownText(feed, "周末护肤沙龙，欢迎报名"), R.id.iv_pic);
        assertTrue(picture.isShown());
        assertTrue(((ShoppersDynamicBean.PicUrlList) picture.getTag(R.id.tag_position)).getUrl().endsWith("/img/upload-1.jpg"));
        // and its share picture shows the goods it was published with
        near(shownText(feed, "周末护肤沙龙，欢迎报名"), R.id.tv_current_share).performClick();
        waitFor("goods in the share picture", () -> "保湿精华液".equals(text(station, R.id.activity_dynamic_share_one_title_tv)));
        feed.scrollToPosition(2);
        String post = "新到一批保湿精华，欢迎到店试用";
        waitShown(station, post);
        // and so are the posts
        assertEquals(feed.getWidth(), shownText(feed, post).getWidth());
        // its praise count lists the ones who praised it (ShopSupport.GetGuiderDynamicPraiseList)
        near(shownText(feed, post), R.id.tv_praiseCount).performClick();
        Activity praisers = opened(PraiseListActivity.class);
        waitShown(praisers, "陈明");
        assertTrue(shown(praisers).contains("王芳"));
        // each row is one line of portrait and name, so all three praisers fit on the screen
        assertTrue(shown(praisers).contains("张店长"));
        // 分享 puts the post's comments into the picture it shares (ShopSupport.GetGuiderDynamicCommentList)
        near(shownText(feed, post), R.id.tv_current_share).performClick();
        waitFor("comments in the share picture", () -> shown(station.findViewById(R.id.activity_dynamic_share_comment_elv)).contains("精华液很好用，周末到店试试"));
        near(shownText(feed, post), R.id.tv_share).performClick();
        tapText(dialog(), "删除");
        // the confirmation shows its own two buttons only
        assertEquals(Arrays.asList("取消", "确定"), shown(dialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter_daogoudia).performClick();
        // ShopSupport.DeleteGuiderDynamic removed it from the stand-in, and the feed drops it (the share picture keeps its title)
        waitFor("post gone", () -> !shown(feed).contains(post));
        assertEquals(1, ((JsonArray) backend.data("dynamics")).size());
    }

    /** A post of five pictures shows two, then three in the grid, each time it is bound, and keeps its five. */
    @Test
    public void guideStationPostOfFivePicturesKeepsThemOnEachBind() throws Exception {
        signInLegacy();
        BitmapLoader.cachedBitmaps.clear();
        for (int i = 0; i < 5; i++) {
            BitmapLoader.cachedBitmaps.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        }
        GuiderDynamicItemInfoBean info = new GuiderDynamicItemInfoBean();
        info.setContent("五张新品图");
        start(new Intent(RuntimeEnvironment.getApplication(), PublishedStateActivity.class).putExtra("photos", "nophoto")
                .putExtra("info", info).putExtra("ductInfoList", new ArrayList<ProductInfoBean>()));
        started(PublishSuccessActivity.class);
        ShoppersSaidActivity station = start(ShoppersSaidActivity.class);
        RecyclerView feed = ((PullToRefreshRecyclerView) station.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        feed.scrollToPosition(1);
        waitShown(station, "五张新品图");
        for (int bind = 0; bind < 2; bind++) {
            View title = shownText(feed, "五张新品图");
            assertTrue(near(title, R.id.item_shop_guide_two_image_layout).isShown());
            assertEquals(3, ((GridView) near(title, R.id.gv_pic)).getAdapter().getCount());
            assertEquals(5, ((ShoppersDynamicBean.DynamicInfoBean) near(title, R.id.tv_share).getTag(R.id.tag_position)).getPicUrlList().size());
            feed.getAdapter().notifyDataSetChanged();
            settle(100);
        }
        // deleted, it leaves its row to the post of one picture, which shows none of its two pictures
        near(shownText(feed, "五张新品图"), R.id.tv_share).performClick();
        tapText(dialog(), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter_daogoudia).performClick();
        waitFor("post gone", () -> !shown(feed).contains("五张新品图"));
        assertFalse(near(shownText(feed, "新到一批保湿精华，欢迎到店试用"), R.id.item_shop_guide_two_image_layout).isShown());
    }

    /** 编辑驿站: the nickname saved (ShopSupport.UpdateGuiderStation) shows when the screen opens again (GetGuiderPrivateInfo). */
    @Test
    public void guideStationNicknameIsSaved() throws Exception {
        signInLegacy();
        start(EditingWayStationActivity.class).findViewById(R.id.et_nickname).performClick();
        InfoEditActivity edit = opened(InfoEditActivity.class);
        type(edit, R.id.et_name, "小李导购");
        edit.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("saved", edit::isFinishing);
        EditingWayStationActivity again = start(EditingWayStationActivity.class);
        waitFor("nickname shown", () -> "小李导购".equals(text(again, R.id.et_nickname)));
    }

    @Test
    public void guideStationPictureIsPickedAndPreviewed() throws Exception {
        signInLegacy();
        addDevicePicture();
        ShoppersSaidActivity station = start(ShoppersSaidActivity.class);
        station.findViewById(R.id.activity_shoppers_said_dynamic_rl).performClick();
        opened(EditingCompilerActivity.class).findViewById(R.id.iv_showicon).performClick();
        PicActivity picker = opened(PicActivity.class);
        // the camera cell and the device's picture, in a grid that takes most of the screen
        GridView grid = picker.findViewById(R.id.gridview);
        waitFor("pictures", () -> grid.getChildCount() == 2);
        assertTrue(grid.getHeight() > picker.getWindow().getDecorView().getHeight() / 2);
        assertEquals("完成(0)", text(picker, R.id.bt));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // the preview shows the picture over the whole popup, under its number and 关闭
        View preview = ((PopupWindow) ReflectionHelpers.getField(picker, "previewPopup")).getContentView();
        settle(100);
        assertTrue(preview.findViewById(R.id.viewpager).getHeight() > preview.getHeight() / 2);
        assertEquals(Arrays.asList("关闭", "1"), shown(preview));
        preview.findViewById(R.id.photo_bt_exit).performClick();
        assertFalse(((PopupWindow) ReflectionHelpers.getField(picker, "previewPopup")).isShowing());
    }

    @Test
    public void guideStationPictureIsAddedFromTheEditorsGrid() throws Exception {
        signInLegacy();
        addDevicePicture();
        // the editor starts with one picture (the picture lists are static: earlier tests may have left some)
        BitmapLoader.cachedPaths.clear();
        BitmapLoader.recycledBitmaps.clear();
        BitmapLoader.cachedBitmaps.clear();
        BitmapLoader.cachedBitmaps.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        EditingCompilerActivity editor = start(EditingCompilerActivity.class);
        GridView grid = editor.findViewById(R.id.gv_data);
        waitFor("picture and add tile", () -> grid.getChildCount() == 2);
        // the add tile after the picture opens the picker; the device's picture is picked there
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PicActivity picker = opened(PicActivity.class);
        GridView pictures = picker.findViewById(R.id.gridview);
        waitFor("pictures", () -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).findViewById(R.id.cb_checkBox).performClick();
        picker.findViewById(R.id.bt).performClick();
        deliverResult(editor, picker);
        // back in the editor, the grid shows the picked picture
        waitFor("picked picture", () -> BitmapLoader.cachedBitmaps.size() == 1 && grid.getChildCount() == 2);
        // leaving the editor clears the picture lists it shares with the next post
        editor.findViewById(R.id.ibt_back).performClick();
    }

    @Test
    public void guideStationPostKeepsItsGoodsWhenThePickerIsLeft() throws Exception {
        signInLegacy();
        BitmapLoader.cachedBitmaps.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        EditingCompilerActivity editor = start(EditingCompilerActivity.class);
        ProductInfoBean goods = new ProductInfoBean();
        goods.setLocalItemId("6001");
        editor.findViewById(R.id.ll_addshop).performClick();
        shadowOf(editor).receiveResult(started(app.valrelin.view.guiderStation.GuiderGoodsAddActivity.class), 2,
                new Intent().putExtra("shoppingdetels", new ArrayList<>(Arrays.asList(goods))));
        // the picker opened again and left with back gives nothing back
        editor.findViewById(R.id.ll_addshop).performClick();
        shadowOf(editor).receiveResult(started(app.valrelin.view.guiderStation.GuiderGoodsAddActivity.class), Activity.RESULT_CANCELED, null);
        type(editor, R.id.et_inputTitle, "周末护肤沙龙，欢迎报名");
        editor.findViewById(R.id.tv_rightBtn).performClick();
        // 发布 goes on with the goods picked first
        Intent publish = started(PublishedStateActivity.class);
        assertEquals(1, ((ArrayList<?>) publish.getSerializableExtra("ductInfoList")).size());
        editor.findViewById(R.id.ibt_back).performClick();
    }

    /** The goods picker opened with no goods picked before lists the goods (ShopSupport.GetNewGuiderProduct). */
    @Test
    public void guideStationGoodsPickerOpensWithNothingPicked() throws Exception {
        signInLegacy();
        Activity picker = start(app.valrelin.view.guiderStation.GuiderGoodsAddActivity.class);
        waitShown(picker, "保湿精华液");
    }

    @Test
    public void guideArticleOpensInTheWebPage() throws Exception {
        FragmentActivity home = (FragmentActivity) signInLegacy();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GuideInformationFragment()).commitNow();
        // ShopSupport.GetGuiderArticleList: data.json's articles
        waitShown(home, "精华液的正确使用顺序");
        ListView articles = find(home.getWindow().getDecorView(), ListView.class);
        View row = shownText(articles, "精华液的正确使用顺序");
        articles.performItemClick(row, articles.getPositionForView(row), 0);
        U1CityWebViewNewActivity web = opened(U1CityWebViewNewActivity.class);
        assertEquals("知识详情", text(web, R.id.tv_title));
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/articleDetail?id=501"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void decorationLinkOpensH5Page() throws Exception {
        // below the goods, a navigation strip (type 3, style 4: two rows, three a screen) of eight entries
        StringBuilder entries = new StringBuilder();
        for (String name : new String[]{"补水", "洁面", "防晒", "面膜", "卸妆", "眼霜", "唇膏", "香水"}) {
            entries.append(entries.length() > 0 ? "," : "").append("{type:1,value:'{\"name\":\"").append(name).append("\",\"iconUrl\":\"{base}/img/g6001.png\"}',linkType:0,linkValue:''}");
        }
        ((JsonArray) backend.data("pages")).get(3).getAsJsonObject().getAsJsonArray("pageModuleList").add(JsonParser.parseString("{moduleType:3,pageId:21,pageType:2,sort:3,style:4,title:'',extend:'{}',pmContentList:[" + entries + "]}"));
        // then a style 8 advert: pictures in a row, each the module's 600 by 300
        ((JsonArray) backend.data("pages")).get(3).getAsJsonObject().getAsJsonArray("pageModuleList").add(JsonParser.parseString(
                "{moduleType:1,pageId:21,pageType:2,sort:3,style:8,title:'',extend:'{\"module_height\":300,\"module_width\":600}',pmContentList:[{type:1,value:'{base}/img/topic21.png',linkType:0,linkValue:''}]}"));
        DecorationSecondActivity page = topicPage();
        // the go-top and anchor buttons float over the list, which starts at the page's top: go-top hidden, no anchor picture on a page without one
        assertTrue(page.findViewById(R.id.decorationSmartRefresh).getTop() == 0 && !page.findViewById(R.id.iv_go_top).isShown()
                && ((ImageView) page.findViewById(R.id.iv_move)).getDrawable() == null);
        RecyclerView rows = page.findViewById(R.id.decorationRecyclerView);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("advert row", () -> page.findViewById(R.id.advertImage) != null && page.findViewById(R.id.advertImage).getHeight() > 0);
        assertEquals(page.findViewById(R.id.advertImage).getHeight() * 2, page.findViewById(R.id.advertImage).getWidth());
        // the strip's list is as tall as its line of entries
        RecyclerView line = page.findViewById(R.id.navigationRecyclerView);
        assertEquals(line.getChildAt(0).getHeight(), line.getHeight());
        // and all its entries, four a row, are in reach: scrolled to its end, the last of each row lies within the screen
        line.scrollBy(line.getChildAt(0).getWidth(), 0);
        for (String name : new String[]{"面膜", "香水"}) {
            int[] at = new int[2];
            withText(line, name).getLocationInWindow(at);
            assertTrue(name, at[0] + withText(line, name).getWidth() <= page.getWindow().getDecorView().getWidth());
        }
        rows.scrollToPosition(0);
        waitFor("banner", () -> find(rows, ViewPager.class) != null);
        // the banner fills its row, the module's height, with its dots on it
        View dots = page.findViewById(R.id.advertIndicator);
        assertTrue(dots.getBottom() <= ((View) dots.getParent()).getHeight());
        // the banner's second picture links (type 2) to an H5 page
        ViewPager banner = find(page.findViewById(R.id.decorationRecyclerView), ViewPager.class);
        banner.setCurrentItem(1, false);
        settle(100);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        QQWWebViewActivity web = opened(QQWWebViewActivity.class);
        WebView view = web.findViewById(R.id.webview);
        waitFor("topic page", () -> (backend.url() + "/h5/topic.html").equals(shadowOf(view).getLastLoadedUrl()));
        assertEquals("", text(web, R.id.tv_title));
        // a first page has nothing to go back to and is no store page: no 关闭, no store icon
        assertFalse(web.findViewById(R.id.tv_close).isShown() || web.findViewById(R.id.iv_head_store).isShown());
        // the title bar holds 返回, the title and 关闭
        View bar = web.findViewById(R.id.rl_webview_title_layout);
        assertTrue(bar.getHeight() > 0 && web.findViewById(R.id.tv_back).getParent() == bar && web.findViewById(R.id.tv_close).getParent() == bar);
    }

    /** A topic page with anchors, once closed, leaves none of its lists' listeners in VisibilityManager. */
    @Test
    public void closedTopicPageReleasesItsListeners() throws Exception {
        // page 21 ends in an anchor module (style 6), whose goods list registers under the page's id
        ((JsonArray) backend.data("pages")).get(3).getAsJsonObject().getAsJsonArray("pageModuleList").add(JsonParser.parseString(
                "{moduleType:4,pageId:21,pageType:2,sort:4,style:6,title:'',extend:'{\"backgroundColor\":\"#ffffff\",\"anchorBackgroundColor\":\"#ffffff\",\"anchorTextColor\":\"#333333\",\"anchorCheckedTextColor\":\"#ff4a4a\"}',"
                + "pmContentList:[{type:1,value:'{\"name\":\"洁面\",\"idStr\":\"7003\"}',linkType:0,linkValue:''}]}"));
        // the topic opened again through a controller, which can close it
        ActivityController<DecorationSecondActivity> controller = Robolectric.buildActivity(DecorationSecondActivity.class, topicPage().getIntent()).setup();
        DecorationSecondActivity page = controller.get();
        waitShown(page, "保湿精华液");
        RecyclerView rows = page.findViewById(R.id.decorationRecyclerView);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("anchor's goods list", () -> page.findViewById(R.id.childRecyclerView) != null);
        int id = ((DecorationFragment) page.getSupportFragmentManager().findFragmentById(R.id.parent)).getHeaderHeight();
        String[] kinds = {"visibleListeners", "reloadListeners", "selectListeners"};
        for (String kind : kinds) {
            assertTrue(kind, ((SparseArray<?>) ReflectionHelpers.getField(VisibilityManager.getInstance(), kind)).get(id) != null);
        }
        controller.pause().stop().destroy();
        for (String kind : kinds) {
            assertTrue(kind, ((SparseArray<?>) ReflectionHelpers.getField(VisibilityManager.getInstance(), kind)).get(id) == null);
        }
    }

    /** A coupon card's row given a takeable coupon after an ended one (as a recycled row is) shows it as a fresh row does. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recycledCouponCardShowsItsOwnCoupon() throws Exception {
        // on page 22, above its goods, a coupon card (type 23) of the ended CP003, then of CP001
        JsonArray modules = ((JsonArray) backend.data("pages")).get(4).getAsJsonObject().getAsJsonArray("pageModuleList");
        modules.add(JsonParser.parseString("{moduleType:23,pageId:22,pageType:2,sort:2,style:1,title:'',extend:'{\"backgroundColor\":\"#ffffff\"}',pmContentList:["
                + "{type:1,value:'{\"couponId\":13,\"title\":\"\",\"commodityIds\":\"7001\"}',linkType:0,linkValue:''},"
                + "{type:1,value:'{\"couponId\":11,\"title\":\"\",\"commodityIds\":\"7001\"}',linkType:0,linkValue:''}]}"));
        modules.add(modules.remove(0));
        DecorationSecondActivity page = topicPage("运动装备专题", "满200可用");
        waitShown(page, "已结束");
        RecyclerView rows = page.findViewById(R.id.decorationRecyclerView);
        View fresh = rows.findContainingViewHolder(withText(page, "满200可用")).itemView;
        RecyclerView.ViewHolder ended = rows.findContainingViewHolder(withText(page, "已结束"));
        rows.getAdapter().onBindViewHolder(ended, rows.getChildAdapterPosition(fresh));
        // 立即领取, its amount in the card's colour on the card's own background, as the fresh row
        View recycled = ended.itemView;
        assertEquals("立即领取", ((TextView) recycled.findViewById(R.id.bt)).getText().toString());
        assertEquals(((TextView) fresh.findViewById(R.id.couponMoney)).getCurrentTextColor(), ((TextView) recycled.findViewById(R.id.couponMoney)).getCurrentTextColor());
        assertEquals(behind(fresh.findViewById(R.id.couponMoney)), behind(recycled.findViewById(R.id.couponMoney)));
    }

    /** An advert (style 8) whose module gives its width but no height still lets the topic page show. */
    @Test
    public void advertWithoutModuleHeightLeavesItsPageShown() throws Exception {
        ((JsonArray) backend.data("pages")).get(3).getAsJsonObject().getAsJsonArray("pageModuleList").add(JsonParser.parseString(
                "{moduleType:1,pageId:21,pageType:2,sort:3,style:8,title:'',extend:'{\"module_width\":600}',pmContentList:[{type:1,value:'{base}/img/topic21.png',linkType:0,linkValue:''}]}"));
        topicPage();
    }
}
