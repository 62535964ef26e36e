/*
 * Horizontal bottom tab bar in which each tab owns a fragment class. addTab appends equally
 * weighted tabs, setupFragmentManager supplies the manager and container, and setupTabClicks
 * selects the first tab and wires the clicks. Selecting a tab recolours all tabs and, in one
 * transaction, either creates the fragment (tagged with the tab title) or reuses the existing one,
 * hides the previous tab's fragment and shows the new one. currentIndex records the shown tab, so
 * reselecting it does nothing.
 */
package app.valrelin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class BottomTabView extends LinearLayout {

    private List<ItemTab> tabs;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * selectedIndex records the last requested tab; currentIndex is the tab actually shown, and it
     * is -1 before any selection.
     */
    private int selectedIndex = 0;
    private int currentIndex = -1;

    public BottomTabView(Context context) {
        super(context);
        init();
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
    }

    public void clearTabs() {
        // Resetting currentIndex to -1 lets the next selectTab(0) run again. Fragments already
        // added to the manager are not removed.
        if (tabs != null) {
            tabs.clear();
        }
        removeAllViews();
        selectedIndex = 0;
        currentIndex = -1;
    }

    /**
     * @param tabName  标题
     * @param fragment Fragment
     */
    public BottomTabView addTab(String tabName, Class fragment) {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        ItemTab itemTab = new ItemTab(getContext(), tabName, fragment);
        tabs.add(itemTab);
        // A MATCH_PARENT width with weight 1 on every tab makes all tabs share the bar width
        // equally.
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        addView(itemTab, layoutParams);
        return this;
    }


    public BottomTabView setupFragmentManager(FragmentManager fragmentManager, int containerId) {
        // Needs to be called before the first selection. Without a manager, switchFragment does
        // nothing and only the tab colours change.
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        return this;
    }

    /**
     * Requires at least one addTab call first, because selectTab reads tabs without a null check.
     */
    public void setupTabClicks() {
        selectedIndex = 0;
        selectTab(selectedIndex);
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                final int position = i;
                tabs.get(i)
                        .setOnClickListener(v -> {
                            selectedIndex = position;
                            selectTab(selectedIndex);
                        });
            }
        }
    }

    public void selectTab(int position) {
        // Example: with tabs A, B and C and A showing (currentIndex 0), selecting 2 marks C
        // selected and switches from A's fragment to C's. It then sets currentIndex to 2, and A
        // and B are set to normal.
        if (currentIndex != position) {
            for (int i = 0; i < tabs.size(); i++) {
                ItemTab item = tabs.get(i);
                if (i == position) {
                    item.setStatus(ItemTab.STATUS_SELECTED);
                    // currentIndex still holds the old tab at this point, so it is read before the
                    // next line overwrites it.
                    switchFragment(item, currentIndex == -1 ? null : tabs.get(currentIndex));
                    currentIndex = position;
                } else {
                    item.setStatus(ItemTab.STATUS_NORMAL);
                }
            }
        }
    }

    private void switchFragment(ItemTab item, ItemTab lastItem) {
        if (fragmentManager != null) {
            // Tab titles serve as fragment tags, so titles must be distinct for each tab to get
            // its own fragment.
            Fragment fragment = fragmentManager.findFragmentByTag(item.getItemTab());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The first selection of a tab instantiates its class with no arguments and adds it to
            // the container. Later selections reuse the fragment found by tag, which also covers
            // fragments the manager has restored.
            if (fragment == null) {
                item.setFragment(
                        Fragment.instantiate(getContext(), item.getClazz()
                                .getName(), null));
                fragmentTransaction.add(containerId, item.getFragment(), item.getItemTab());
            } else {
                item.setFragment(fragment);
            }
            if (lastItem != null && lastItem.getFragment() != null) {
                fragmentTransaction.hide(lastItem.getFragment());
            }
            if (item.getFragment() != null) {
                fragmentTransaction.show(item.getFragment());
            }
            // commitAllowingStateLoss lets the switch happen even after state has been saved.
            // executePendingTransactions applies it at once, so a following tag lookup finds the
            // fragment.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * One tab: the item_bottom_tab layout with its text view, the fragment class it shows, and
     * that fragment once it exists.
     */
    public static class ItemTab extends LinearLayout {

        public static final int STATUS_SELECTED = 1;
        public static final int STATUS_NORMAL = 0;
        private Fragment fragment;

        @Bind(R.id.item)
        TextView item;


        private Class clazz;

        public ItemTab(Context context, String tabName, Class clazz) {
            super(context);
            this.clazz = clazz;
            LayoutInflater.from(context)
                    .inflate(R.layout.item_bottom_tab, this);
            ButterKnife.bind(this);
            if (item != null) {
                item.setText(tabName);
            }
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public Class getClazz() {
            return clazz;
        }


        /**
         * Used as the fragment tag; it is empty when the text view is missing.
         */
        public String getItemTab() {
            return item != null ? item.getText()
                    .toString() : "";
        }


        /**
         * Selected tabs get white text and the view's selected state, normal tabs get
         * tv_color_999; any other value changes nothing.
         */
        public void setStatus(int status) {
            switch (status) {
                case STATUS_NORMAL:
                    if (item != null) {
                        item.setTextColor(getResources().getColor(R.color.tv_color_999));
                        item.setSelected(false);
                    }
                    break;

                case STATUS_SELECTED:
                    if (item != null) {
                        item.setTextColor(getResources().getColor(R.color.white));
                        item.setSelected(true);
                    }
                    break;

            }
        }
    }

}
