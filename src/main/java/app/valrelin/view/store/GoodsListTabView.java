/*
 * Builds a horizontal tab strip of sort choices and turns each tab selection into an order type
 * and order index, which it reports through OrderListener. Three tabs show plain text, tab 3
 * carries a custom view with a direction arrow, and tab 4 is added only when
 * AppSettings.isBrandOpen() is true. Reselecting tab 3 flips the shared ascending flag and applies
 * order type 1 again with index 1 for ascending or 0 for descending. Selecting or reselecting tab
 * 4 calls onMoreRequested instead of changing the order. Every order change stores type and index
 * first, then fires onOrderChanged and onOrderJsonReady, the latter with text built from those
 * stored values.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;

import com.sylarix.module.network.LogUtils;

/**
 * Tab 控件
 */
public class GoodsListTabView {
    private static final String TAG = "GoodsListTabView";

    private Context context;
    private TabLayout tabLayout;
    private OrderListener listener;

    /**
     * Indices 0 to 2 label the text tabs, 3 labels the arrow tab's TextView and 4 the optional
     * tab.
     */
    private String[] tabLabels = {"", "", "", "", ""};
    /**
     * Last applied order type and index; toOrderJson reads them, and onTabSelected reuses
     * orderIndex when switching type.
     */
    private int orderType = 0;
    private int orderIndex = 0;
    /**
     * Arrow direction for tab 3; it starts false, so tab 3 first shows the descending arrow, and
     * it only flips on reselect.
     */
    private boolean ascending;

    public interface OrderListener {
        /**
         * applyOrder calls this before onOrderJsonReady, so by the time the JSON arrives the
         * listener has already seen the same type and index.
         */
        void onOrderChanged(int orderType, int orderIndex);
        void onOrderJsonReady(String orderJson);
        void onMoreRequested();
    }

    /**
     * Tabs are added during construction, so the listener must be usable before the constructor
     * returns, since TabLayout may report the first tab as selected while tabs are added.
     */
    public GoodsListTabView(Context ctx, TabLayout tab, OrderListener l) {
        context = ctx;
        tabLayout = tab;
        listener = l;
        setupTabs();
    }

    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(tabLabels[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabLabels[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabLabels[2]));
        // Passing a null tab makes buildTabView inflate a fresh layout and skip applyOrder, so
        // building this tab reports no order.
        tabLayout.addTab(tabLayout.newTab().setCustomView(buildTabView(false, false, null, Color.parseColor(""))));
        if (AppSettings.isBrandOpen()) {
            tabLayout.addTab(tabLayout.newTab().setText(tabLabels[4]));
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.debug(TAG, "onTabSelected-->" + tab.getPosition());
                GoodsListTabView.this.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.debug(TAG, "onTabSelected onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtils.debug(TAG, "onTabSelected onTabReselected");

                int position = tab.getPosition();

                // Position 3 is the arrow tab: its view is rebuilt as selected with the flipped
                // direction, which calls applyOrder(1, 1) when ascending or applyOrder(1, 0) when
                // descending.
                if (position == 3) {
                    LogUtils.debug(TAG, "onTabSelected-4->" + ascending);
                    ascending = !ascending;
                    buildTabView(true, ascending, tab, Color.parseColor(""));
                } else if (position == 4) {
                    listener.onMoreRequested();
                }
            }
        });
    }

    private void onTabSelected(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }

        LogUtils.debug(TAG, "SelectPosition-3-->" + orderIndex + ";tab=" + tab.getPosition());

        // Positions map to order types 0, 2, 3 and 1; the current orderIndex is kept, so after an
        // ascending sort (index 1), selecting tab 0 reports applyOrder(0, 1).
        switch (tab.getPosition()) {
            case 0:
                applyOrder(0, orderIndex, true);
                break;
            case 1:
                applyOrder(2, orderIndex, true);
                break;
            case 2:
                applyOrder(3, orderIndex, true);
                break;
            case 3:
                applyOrder(1, orderIndex, true);
                break;
            case 4:
                listener.onMoreRequested();
                break;
        }

        // Selecting tab 3 therefore reports twice, first applyOrder(1, orderIndex) from the switch
        // and then applyOrder(1, 1 or 0) from the rebuild. Any other tab redraws tab 3 with the
        // descending arrow without reporting, while the ascending field keeps its value.
        if (tab.getPosition() == 3) {
            buildTabView(true, ascending, tab, Color.parseColor(""));
        } else {
            buildTabView(false, false, tabLayout.getTabAt(3), Color.parseColor(""));
        }
    }

    /**
     * With a null tab it inflates a new view; otherwise it updates the tab's existing custom view
     * in place. It applies an order only when isSelected is true and tab is non-null, using index
     * 1 for ascending and 0 for descending.
     */
    private View buildTabView(boolean isSelected, boolean ascending, TabLayout.Tab tab, int selectColor) {
        View customView;
        if (tab == null) {
            customView = LayoutInflater.from(context).inflate(R.layout.tab_goods_second, null);
        } else {
            customView = tab.getCustomView();
        }

        TextView priceTv = (TextView) customView.findViewById(R.id.head_search_price_sort_btn);
        ImageView priceIv = (ImageView) customView.findViewById(R.id.head_search_price_sort_drawable_iv);
        priceTv.setText(tabLabels[3]);
        priceTv.setTextColor(selectColor);

        if (ascending) {
            //升序
            if (isSelected && tab != null) {
                applyOrder(1, 1, true);
            }
            priceIv.setImageResource(R.drawable.btn_ascending);
        } else {
            //降序
            if (isSelected && tab != null) {
                applyOrder(1, 0, true);
            }
            priceIv.setImageResource(R.drawable.btn_falling);
        }

        return customView;
    }

    /**
     * State is written before notifying, so a listener that calls toOrderJson from onOrderChanged
     * sees the new values.
     */
    private void applyOrder(int type, int index, boolean ascending) {
        orderType = type;
        orderIndex = index;
        listener.onOrderChanged(type, index);
        listener.onOrderJsonReady(toOrderJson());
    }

    /**
     * Concatenates the stored values into quoted fields; for example orderType 1 and orderIndex 0
     * give text starting {"OrderTypeInfo":[{"OrderType":"1","OrderTypeIndex":"0.
     */
    public String toOrderJson() {
        StringBuffer stringBuilderOrderType = new StringBuffer();
        stringBuilderOrderType.append("{\"OrderTypeInfo\":");
        stringBuilderOrderType.append("[");
        stringBuilderOrderType.append("{");
        stringBuilderOrderType.append("\"OrderType\":\"" + orderType + "");
        stringBuilderOrderType.append("\",\"OrderTypeIndex\":\"" + orderIndex + "");
        stringBuilderOrderType.append("");

        LogUtils.debug(TAG, "JsonOrderType stringBuffer=" + stringBuilderOrderType.toString());
        return stringBuilderOrderType.toString();
    }
}
