package app.valrelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.new_view.databoard.DistributionDetailsActivity;
import app.valrelin.new_view.databoard.GuiderDataBoardActivity;
import app.valrelin.new_view.databoard.StoreDataBoardActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The store data board (store manager): the store's figures, a guide's board and one
 * shared goods item's details. Nothing in the program links the board yet; it starts as its
 * start() does.
 */
public class StoreDataBoardTest extends ScreenTest {

    /** Opens the board on 今日: the seed has one new customer and one share of today. */
    private StoreDataBoardActivity openBoard() throws Exception {
        StoreDataBoardActivity.start(signIn());
        StoreDataBoardActivity board = opened(StoreDataBoardActivity.class);
        waitFor("store figures", () -> text(board, R.id.tv_newvipcount).equals("1") && text(board, R.id.tv_sharecount).equals("1")
                && !text(board, R.id.tv_performance).isEmpty());
        return board;
    }

    /** Taps the detail arrow of the first row of a list. */
    private void openFirstRow(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor("rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.iv_todetail).performClick();
    }

    @Test
    public void storeBoardLeadsToAGuideAndAGoodsItem() throws Exception {
        StoreDataBoardActivity board = openBoard();
        assertEquals("示范商户 示范门店", text(board, R.id.tv_storeName));
        // the new-platinum figure's title names it (it read 新增粉丝)
        assertEquals("新增白金", text(board, R.id.tv_newptcounttitle));
        // the store's places among the stores by sales and commission, in its merchant and in the
        // country (吴店长's store of another merchant sold more); each beside the label that names it
        waitFor("store ranks", () -> ranks(board).equals(Arrays.asList("1", "2", "1", "1")));
        View rank = board.findViewById(R.id.tv_performance_store);
        TextView label = (TextView) ((ViewGroup) rank.getParent()).getChildAt(0);
        assertTrue(label.getText().toString().equals("商户业绩排名") && label.getWidth() > 0 && label.getRight() <= rank.getLeft() && label.getTop() == rank.getTop());
        // each guide's row: all his shares and sales, from the records his own board reads
        waitFor("guides", () -> shown(board).contains("分享记录：3次") && shown(board).contains("业绩总额：5180.00"));
        assertTrue(shown(board).contains("分享记录：1次") && shown(board).contains("业绩总额：4200.00"));
        openFirstRow(board);

        GuiderDataBoardActivity guide = opened(GuiderDataBoardActivity.class);
        assertEquals("数据魔方", text(guide, R.id.tv_title));
        assertEquals("李导购", text(guide, R.id.tv_name));
        assertEquals("新增白金", text(guide, R.id.tv_newptcounttitle));
        // his places among the guides by sales and commission, in the store and in the country
        waitFor("ranks", () -> ranks(guide).equals(Arrays.asList("1", "2", "1", "3")));
        // the guide's own figures of 今日, then of 全部 (周导购's share is not his)
        waitFor("guide figures", () -> text(guide, R.id.tv_sharecount).equals("1") && text(guide, R.id.tv_newvipcount).equals("1"));
        settle(2200);
        periods(guide).get(4).performClick();
        // three answers (performance, customers, shares), each filling its own figures
        waitFor("all the guide's figures", () -> text(guide, R.id.tv_performance).equals("5180.00")
                && text(guide, R.id.tv_newvipcount).equals("4") && text(guide, R.id.tv_sharecount).equals("3"));
        assertEquals("214.00", text(guide, R.id.tv_commission));
        waitFor("shared goods", () -> shown(guide).contains("保湿精华液"));
        openFirstRow(guide);

        DistributionDetailsActivity item = opened(DistributionDetailsActivity.class);
        waitFor("item", () -> shown(item).contains("分享记录6次   分销销量1"));
        assertTrue(shown(item).contains("保湿精华液"));
        // its buyers, under the figures: 王芳's orders of it; 陈明 bought the guide's other goods, 运动水杯
        waitFor("buyers", () -> buyers(item).contains("王芳") && buyers(item).contains("销量：1"));
        assertTrue(!buyers(item).contains("陈明"));
        item.finish();
        ((RecyclerView) guide.findViewById(R.id.rv_list)).getChildAt(1).findViewById(R.id.iv_todetail).performClick();
        DistributionDetailsActivity other = opened(DistributionDetailsActivity.class);
        waitFor("other buyers", () -> buyers(other).contains("陈明"));
        assertTrue(!buyers(other).contains("王芳"));
        // 周导购's board: his own places
        ((RecyclerView) board.findViewById(R.id.rv_list)).getChildAt(1).findViewById(R.id.iv_todetail).performClick();
        GuiderDataBoardActivity second = opened(GuiderDataBoardActivity.class);
        assertEquals("周导购", text(second, R.id.tv_name));
        waitFor("his ranks", () -> ranks(second).equals(Arrays.asList("2", "4", "2", "4")));
        // and no sales of 今日 (his are of the month's first day): money with its decimals
        waitFor("his figures of today", () -> text(second, R.id.tv_performance).equals("0.00") && text(second, R.id.tv_commission).equals("0.00"));
    }

    /** A board's places: sales in the store (the merchant, on the store board) and the country, then commission. */
    private static List<String> ranks(Activity guide) {
        return Arrays.asList(text(guide, R.id.tv_performance_store), text(guide, R.id.tv_performance_country),
                text(guide, R.id.tv_commission_store), text(guide, R.id.tv_commission_country));
    }

    /** What the item's record list shows once scrolled to its end. */
    private static List<String> buyers(Activity item) {
        RecyclerView list = item.findViewById(R.id.rv_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return shown(list);
    }

    private static void collect(View view, String className, List<View> found) {
        if (view.getClass().getSimpleName().equals(className)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), className, found);
            }
        }
    }

    /** The period tabs of a board: 今日, 昨日, 本周, 本月, 全部. */
    private static List<View> periods(Activity board) {
        List<View> periods = new ArrayList<>();
        collect(board.findViewById(R.id.mi_date), "ClipPagerTitleView", periods);
        return periods;
    }

    @Test
    public void tipsExplainAndQuickPeriodSwitchIsRefused() throws Exception {
        StoreDataBoardActivity board = openBoard();
        board.findViewById(R.id.tv_lostvipcounttitle).performClick();
        assertEquals("超过30日未登录小程序的本店会员数量", ShadowToast.getTextOfLatestToast());
        List<View> periods = periods(board);
        assertEquals(5, periods.size());
        periods.get(3).performClick(); // refused too if the board opened less than 2.1 s ago
        periods.get(4).performClick();
        assertEquals("您太快了，请2秒后再操作", ShadowToast.getTextOfLatestToast());
        // 昨日 once two seconds have passed: the store's sales of yesterday (孙导购's are another store's)
        settle(2200);
        periods.get(1).performClick();
        waitFor("yesterday's figures", () -> text(board, R.id.tv_performance).equals("5210.00"));
        assertEquals("260.50", text(board, R.id.tv_commission));
        // 全部: the figures of every record of the store, above any one guide's
        settle(2200);
        periods.get(4).performClick();
        waitFor("all figures", () -> text(board, R.id.tv_performance).equals("14590.00")
                && text(board, R.id.tv_newvipcount).equals("4") && text(board, R.id.tv_sharecount).equals("4"));
        assertEquals("684.50", text(board, R.id.tv_commission));
        // the guide list follows its sort: fewest shares first, then the most sales first
        List<String> guides = Arrays.asList("李导购", "周导购");
        Supplier<List<String>> order = () -> shown(board.findViewById(R.id.rv_list)).stream().filter(guides::contains).collect(Collectors.toList());
        board.findViewById(R.id.ll_sort_number).performClick();
        waitFor("fewest shares first", () -> order.get().equals(Arrays.asList("周导购", "李导购")));
        board.findViewById(R.id.ll_sort_performance).performClick();
        waitFor("most sales first", () -> order.get().equals(guides));
    }
}
