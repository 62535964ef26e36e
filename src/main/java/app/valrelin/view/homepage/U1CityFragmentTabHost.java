/*
 * Switches tabs by hiding and showing fragments instead of using the stock FragmentTabHost
 * switching. Each tab tag maps to a fragment class and its arguments. showTab adds a fragment the
 * first time its tag is shown, later only shows it, and hides the previous one. setup must run
 * before addTab. Switching happens only while the view is attached: on attach the current tab is
 * shown, and every tab change is relayed to the listener set here.
 */
package app.valrelin.view.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 主屏幕的多页面容器（@android:id/tabhost），每个 Tab 一个 Fragment。
 * 切换时只隐藏/显示，Fragment 的视图一直保留（各页面在 onCreateView 中注册 EventBus，只在 onDestroy 中注销）
 */
public class U1CityFragmentTabHost extends FragmentTabHost {
    /**
     * Maps each tag to its fragment class and to its arguments. showTab ignores tags that are
     * absent from tabClasses.
     */
    private final Map<String, Class<?>> tabClasses = new HashMap<>();
    private final Map<String, Bundle> tabArgs = new HashMap<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener listener;
    /**
     * Tag of the fragment now visible; it stays null until the first showTab.
     */
    private String lastTag;
    private boolean attached;

    public U1CityFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Each tab gets an empty zero-size view as its content, because the fragment in
        // containerId is what the user actually sees.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View v = new View(context);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        });
        tabClasses.put(tabSpec.getTag(), clss);
        tabArgs.put(tabSpec.getTag(), args);
        // Registers the tab through the base addTab(TabSpec). The maps are filled first, so a tab
        // change triggered here can already be resolved.
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Kept here instead of being passed to the base class, because onTabChanged below relays
        // to it after switching fragments.
        listener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Shows the tab that was current before attach, since onTabChanged skips switching while
        // detached.
        showTab(getCurrentTabTag());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            showTab(tabId);
        }
        if (listener != null) {
            listener.onTabChanged(tabId);
        }
    }

    private void showTab(String tag) {
        // Returns early for a null tag, the tab already shown, or an unregistered tag, so repeated
        // calls add nothing.
        if (tag == null || tag.equals(lastTag) || !tabClasses.containsKey(tag)) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        Fragment last = lastTag == null ? null : manager.findFragmentByTag(lastTag);
        if (last != null) {
            ft.hide(last);
        }
        Fragment next = manager.findFragmentByTag(tag);
        if (next == null) {
            ft.add(containerId, Fragment.instantiate(context, tabClasses.get(tag).getName(), tabArgs.get(tag)), tag);
        } else {
            ft.show(next);
        }
        // The transaction runs at once, so findFragmentByTag sees the new fragment on the next
        // switch.
        ft.commit();
        manager.executePendingTransactions();
        lastTag = tag;
    }
}
