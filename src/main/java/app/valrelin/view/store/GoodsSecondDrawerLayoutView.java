/*
 * Inflates a side panel holding a brand grid plus an all area, a reset button and an OK button,
 * and attaches it to the given parent. setData keeps the full brand list and shows only its first
 * 20 entries. PagingScrollListener then appends further slices of the full list to the visible
 * list each time the grid is scrolled to its last item. Tapping a grid row toggles that brand's
 * checked state. Reset clears the visible checks, while the all area and the OK button report to
 * DrawerCallback. The canReset flag becomes true after any reset and false once a brand is tapped
 * while at least one stays checked.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.network.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsSecondDrawerLayoutView {
    private static final String TAG = "GoodsSecondDrawerLayoutView";
    private BrandAdapter adapter;
    private Context context;
    private DrawerCallback callback;
    private final LayoutInflater inflater;
    /**
     * Backing list of the adapter; it grows page by page and holds the same bean objects as
     * allBrands.
     */
    private List<GoodsAllBrandBean> visibleBrands;
    /**
     * Full brand list; it stays empty when setData receives 20 or fewer brands, which leaves
     * nothing to page in.
     */
    private List<GoodsAllBrandBean> allBrands;
    /**
     * pageSize is the slice length for paging and drops to the remainder size when the last
     * partial page loads. maxPage is the count of full pages in allBrands.
     */
    private int pageSize = 20, maxPage;
    private GridView gridView;
    /**
     * True after any reset, false after a tap that leaves at least one brand checked.
     */
    private boolean canReset = true;

    public GoodsSecondDrawerLayoutView(Context context, RelativeLayout parent, DrawerCallback callback) {
        this.context = context;
        this.callback = callback;
        allBrands = new ArrayList<>();
        visibleBrands = new ArrayList<>();

        this.inflater = LayoutInflater.from(context);
        View dragMenu = inflater.inflate(R.layout.goods_gridview_drawerlayout, null);
        dragMenu.findViewById(R.id.activity_goods_second_right_all_rl).setOnClickListener(clickListener);
        ((Button) dragMenu.findViewById(R.id.goods_second_reset_bt)).setOnClickListener(clickListener);
        ((Button) dragMenu.findViewById(R.id.goods_second_ok_bt)).setOnClickListener(clickListener);
        gridView = (GridView) dragMenu.findViewById(R.id.activity_goods_second_right_gv);
        // Paging relies on the grid reporting scroll position, so this listener must stay attached
        // for more than the first 20 brands to appear.
        gridView.setOnScrollListener(new PagingScrollListener());
        adapter = new BrandAdapter();
        gridView.setAdapter(adapter);
        parent.addView(dragMenu);
    }

    /** Sets the brands. */
    public void setData(List<GoodsAllBrandBean> lv) {
        LogUtils.debug("setData", "onReceiveBroadCast-----------lv---------->;size=" + (lv != null ? lv.size() : 0));
        if (lv != null) {
            if (allBrands.size() > 0) {
                allBrands.clear();
            }
            if (visibleBrands.size() > 0) {
                visibleBrands.clear();
            }
            // For example, 45 brands leave visibleBrands with items 0 to 19 and allBrands with all
            // 45. A null list changes nothing.
            if (lv.size() > 20) {
                allBrands.addAll(lv);
                visibleBrands.addAll(lv.subList(0, 20));
            } else {
                visibleBrands.addAll(lv);
            }
            // Restores the full slice size because an earlier load of the last page may have
            // shrunk it; with 45 brands maxPage becomes 45 / 20 = 2.
            pageSize = 20;
            maxPage = allBrands.size() / pageSize;
            adapter.notifyDataSetChanged();
        }

    }

    /** Gets the adapter. */
    public BrandAdapter getAdapter() {
        return adapter;
    }

    private void onItemClicked(View view) {
        // The tag is the bean set in getView, so the click acts on whatever bean the recycled row
        // currently shows.
        GoodsAllBrandBean brand = (GoodsAllBrandBean) view.getTag(R.id.tag_position);
        brand.toggle();

        int count = adapter.getCount();

        boolean noSelection = true;
        // Scans only the loaded brands, so a checked brand beyond the loaded pages does not count
        // here.
        for (int i = 0; i < count; i++) {
            GoodsAllBrandBean b = (GoodsAllBrandBean) adapter.getItem(i);
            if (b.isChecked()) {
                noSelection = false;
            }
        }

        if (getCanReset()) {
            setCanReset(false);
        }

        // When the tap unchecked the last checked brand, resetSelection(false) restores canReset
        // to true without touching any check state.
        if (noSelection) {
            resetSelection(false);
        }
        adapter.notifyDataSetChanged();
    }

    /** Returns the can reset. */
    public boolean getCanReset() {
        return canReset;
    }

    /** Clears the can reset flag; the given value is overwritten. */
    public void setCanReset(boolean canReset) {
        this.canReset = canReset;
        this.canReset = false;
    }

    /**
     * With needClearData true it unchecks only the brands loaded into the grid so far; the refresh
     * runs in both cases.
     */
    public void resetSelection(boolean needClearData) {
        canReset = true;
        if (needClearData) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                GoodsAllBrandBean b = (GoodsAllBrandBean) adapter.getItem(i);
                b.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads visibleBrands directly, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    public class BrandAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return visibleBrands.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleBrands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsAllBrandBean b = (GoodsAllBrandBean) getItem(position);

            // Rows are reused when given; child lookups go through ViewHolder2's cache, so each
            // row is searched once.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_drawer_layout, null);
            }
            TextView tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_goods_drawer_layout_tv);
            ImageView iv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.item_goods_drawer_layout_iv);
            ImageView selectIv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.item_goods_drawer_layout_select_iv);
            ImageLoader.getInstance().displayImage(b.getBrandLogo(), R.drawable.list_loading_goods2, iv);
            View itemRl = ViewHolder2.findViewCached(convertView, R.id.item_child_layout_rl);
            tv.setText(b.getBrandName());

            // Every branch sets visibility, border and colour, because a recycled row may still
            // show the previous brand's checked look.
            if (b.isChecked()) {
                selectIv.setVisibility(View.VISIBLE);
                ViewBackgroundHelper.getInstance().setMainBorderBackground(iv);
                tv.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                selectIv.setVisibility(View.GONE);
                ViewBackgroundHelper.getInstance().setBorderBackground(iv);
                tv.setTextColor(context.getResources().getColor(R.color.ordinary_text_color));
            }
            // Tag and listener are reset on each bind so a reused row reports its current bean to
            // onItemClicked.
            itemRl.setTag(R.id.tag_position, b);
            itemRl.setOnClickListener(clickListener);

            return convertView;
        }
    }

    /** Notified when the brand filter should be applied. */
    public interface DrawerCallback {
        public void onBrandFilterConfirmed();
    }

    // 滚动到底部时分页加载品牌
    public class PagingScrollListener implements AbsListView.OnScrollListener {
        /**
         * page is the count of pages already shown and nextPage the one to load; finishLoad blocks
         * a new load until the handler has appended the previous one.
         */
        int page, nextPage;
        boolean finishLoad = true;

        /**
         * Created without a Looper argument, so it runs on the thread that built the listener;
         * appending there and clearing the guard afterwards keeps additions to the adapter's list
         * in order.
         */
        Handler loadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                visibleBrands.addAll((List<GoodsAllBrandBean>) msg.obj);
                adapter.notifyDataSetChanged();
                LogUtils.error("MainActivity", "onReceiveBroadCast startPosition--handle--->");
                finishLoad = true;
            }
        };

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Acts only when the last grid item is visible; onScroll fires repeatedly, so the
            // finishLoad check below keeps one load in flight at a time.
            if (gridView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {

                // Rounds up the page count with the current pageSize; for example 20 items with
                // size 20 give page 1, so nextPage is 2.
                if (totalItemCount % pageSize == 0) {
                    page = totalItemCount / pageSize;
                } else {
                    page = totalItemCount / pageSize + 1;
                }

                nextPage = page + 1;
                // lastIndex is the remainder beyond full pages and lastPage counts it as an extra
                // page; with 45 brands, maxPage 2 gives lastIndex 5 and lastPage 3.
                int lastIndex = allBrands.size() - (maxPage * pageSize);
                int lastPage = computePageCount(lastIndex);
                LogUtils.debug("MainActivity", "onReceiveBroadCast maxPage1----->" + maxPage + ";lastPage=" + lastPage + ";lastIndex=" + lastIndex +
                        ";nextPage=" + nextPage + ";finishLoad=" + finishLoad + ";size=" + allBrands.size() + ";maxpage=" + maxPage);

                if (nextPage <= lastPage && finishLoad) {
                    finishLoad = false;
                    // 防止滑动时重复加载

                    if (nextPage == lastPage && lastIndex > 0) {
                        pageSize = lastIndex; // 计算加载最后一页时的pageSize
                    }
                    LogUtils.error("MainActivity", "onReceiveBroadCast maxPage2----->" + maxPage + ";lastPage=" + lastPage + ";lastIndex=" + lastIndex);
                    List<GoodsAllBrandBean> loadRange = loadRange(totalItemCount, pageSize);

                    loadHandler.sendMessage(loadHandler.obtainMessage(123, loadRange));

                }
            }
        }

        /**
         * Returns the slice from startPosition of length pageSize as a subList view of allBrands,
         * which the handler copies into visibleBrands; callers keep the range inside allBrands.
         */
        public List<GoodsAllBrandBean> loadRange(int startPosition, int pageSize) {
            LogUtils.error("MainActivity", "onReceiveBroadCast startPosition----->" + startPosition
                    + ";pageSize=" + pageSize);
            if (allBrands == null || allBrands.size() == 0) {
                return allBrands;
            }
            return allBrands.subList(startPosition, startPosition + pageSize);
        }

        /**
         * 计算余数 求页数还是+1页
         * */
        private int computePageCount(int lastIndex) {
            // A remainder adds one partial page to the full-page count.
            return lastIndex > 0 ? maxPage + 1 : maxPage;
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches by view id: row taps toggle a brand, the all area clears checks and then
            // confirms, reset only clears, and OK confirms with the current checks.
            switch (v.getId()) {
                case R.id.item_child_layout_rl:
                    onItemClicked(v);
                    break;
                case R.id.activity_goods_second_right_all_rl:
                    resetSelection(true);
                    callback.onBrandFilterConfirmed();
                    break;

                case R.id.goods_second_reset_bt:
                    resetSelection(true);
                    break;

                case R.id.goods_second_ok_bt:
                    LogUtils.debug(TAG, "onTabSelect&position-2-->");
                    callback.onBrandFilterConfirmed();
                    break;
            }
        }
    };

}
