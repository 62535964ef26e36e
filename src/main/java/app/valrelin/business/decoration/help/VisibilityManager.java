/*
 * Holds one app-wide registry that routes visibility, selection and reload events to listeners
 * grouped by integer id. Callers obtain an id from generateId and register listeners under it.
 * They then fire events with notifyVisibility or updateSelection, and call removeListeners with
 * the id to drop all three kinds. Visibility and reload listeners accumulate in per-id lists,
 * while select listeners keep one per id. Only getInstance synchronizes; the maps and the id
 * counter have no locking.
 */
package app.valrelin.business.decoration.help;

import android.util.SparseArray;

import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块是否可见
 */

public class VisibilityManager {
    private static final boolean debug = true;

    /**
     * Per-id lists, kept in registration order.
     */
    private SparseArray<List<VisibilityListener>> visibleListeners = new SparseArray<>();
    private SparseArray<List<ReloadListener>> reloadListeners = new SparseArray<>();
    /**
     * At most one listener per id.
     */
    private SparseArray<SelectListener> selectListeners = new SparseArray<>();

    /**
     * volatile together with the double-checked lock in getInstance ensures a single instance is
     * published.
     */
    private static volatile VisibilityManager instance;
    private int nextId = 0;

    public static VisibilityManager getInstance() {
        if (instance == null) {
            synchronized (VisibilityManager.class) {
                if (instance == null) {
                    instance = new VisibilityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 生成id
     */
    public int generateId() {
        // Post-increment, so the first id is 0, then 1, 2 and so on.
        return nextId++;
    }

    /**
     * 通知可见性
     */
    public void notifyVisibility(int id, boolean isVisible) {
        if (visibleListeners != null) {
            List<VisibilityListener> visibilityListeners = visibleListeners.get(id);
            if (!CollectionUtils.isEmpty(visibilityListeners)) {
                // Listeners are called in the order they were added.
                for (VisibilityListener listener : visibilityListeners) {
                    if (isVisible) {
                        listener.onVisible();
                    } else {
                        listener.onInvisible();
                    }
                }
            }
        }
    }

    /**
     * 添加可见性监听
     */
    public void addVisibilityListener(int id, VisibilityListener listener) {
        if (visibleListeners == null) {
            visibleListeners = new SparseArray<>();
        }
        List<VisibilityListener> visibilityListeners = visibleListeners.get(id);
        // Duplicates are not checked, so the same listener added twice is called twice.
        if (visibilityListeners != null) {
            visibilityListeners.add(listener);
        } else {
            visibilityListeners = new ArrayList<>();
            visibilityListeners.add(listener);
            visibleListeners.put(id, visibilityListeners);
        }
    }

    /**
     * 移除监听: drops every listener registered under id, once the screen that holds it is gone.
     */
    public void removeListeners(int id) {
        // Removing an id that was never registered has no effect.
        visibleListeners.remove(id);
        reloadListeners.remove(id);
        selectListeners.remove(id);
    }

    public void updateSelection(int id, boolean isSelected) {
        // The select listener is told first; reload listeners run afterwards, and only on
        // selection, so deselecting reloads nothing.
        if (selectListeners != null && selectListeners.get(id) != null) {
            selectListeners.get(id).onSelected(isSelected);
        }
        //选中时通知重新加载
        if (isSelected) {
            if (reloadListeners != null) {
                List<ReloadListener> listeners = reloadListeners.get(id);
                if (!CollectionUtils.isEmpty(listeners)) {
                    for (ReloadListener listener : listeners) {
                        listener.reload();
                    }
                }
            }
        }
    }

    public interface VisibilityListener {
        void onVisible();

        void onInvisible();
    }

    public interface SelectListener {
        void onSelected(boolean select);
    }

    public interface ReloadListener {
        void reload();
    }

    public void addSelectListener(int id, SelectListener listener) {
        if (selectListeners == null) {
            selectListeners = new SparseArray<>();
        }
        // The first registration wins; later listeners for the same id are ignored until
        // removeListeners clears it.
        if (selectListeners.get(id) == null) {
            selectListeners.put(id, listener);
        }
    }

    public void addReloadListener(int id, ReloadListener listener) {
        if (reloadListeners == null) {
            reloadListeners = new SparseArray<>();
        }
        // Like visibility listeners, reload listeners accumulate without duplicate checks.
        List<ReloadListener> listeners = reloadListeners.get(id);
        if (listeners != null) {
            listeners.add(listener);
        } else {
            listeners = new ArrayList<>();
            listeners.add(listener);
            reloadListeners.put(id, listeners);
        }
    }
}
