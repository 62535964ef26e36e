/*
 * RecyclerView adapter that flattens a menu tree into a list of visible nodes. The subclass
 * supplies the roots, view types, holders and binding; rebuild walks the tree depth-first, adding
 * each root and then each expanded node reached through expanded parents, in order. The flat list
 * is built on the first getItemCount and rebuilt on each notifyUpdateMenu, which must be called
 * after a node's expanded state changes.
 */
package com.sylarix.androidframe.customView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 把树形菜单展开成列表显示：根节点总显示，其余节点在 isExpanded 时显示（其子节点同理）
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TreeNode> visibleItems = new ArrayList<>();
    /**
     * False until the first rebuild; afterwards getItemCount reuses the list, so later tree
     * changes show only after notifyUpdateMenu.
     */
    private boolean loaded;

    public abstract int getMenuViewType(TreeNode node);

    public abstract RecyclerView.ViewHolder onCreateMenuView(ViewGroup parent, int viewType);

    public abstract void onBindMenuData(RecyclerView.ViewHolder holder, TreeNode node);

    public abstract List<TreeNode> onCreateExpandableMenu();

    /**
     * 重新取菜单并刷新列表
     */
    public void notifyUpdateMenu() {
        rebuild();
        notifyDataSetChanged();
    }

    private void rebuild() {
        loaded = true;
        visibleItems.clear();
        // onCreateExpandableMenu is called on every rebuild; a null result gives an empty list.
        List<TreeNode> roots = onCreateExpandableMenu();
        if (roots != null) {
            for (TreeNode root : roots) {
                visibleItems.add(root);
                addVisibleChildren(root);
            }
        }
    }

    private void addVisibleChildren(TreeNode node) {
        // A collapsed child hides its whole subtree even when its own children are expanded, since
        // the recursion stops there; e.g. root A with expanded child B and collapsed child C,
        // whose child D is expanded, lists A and B.
        for (TreeNode child : node.getChildren()) {
            if (child.isExpanded()) {
                visibleItems.add(child);
                addVisibleChildren(child);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions index visibleItems, which getItemCount fills before any position is requested.
        return getMenuViewType(visibleItems.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMenuView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindMenuData(holder, visibleItems.get(position));
    }

    @Override
    public int getItemCount() {
        if (!loaded) {
            // RecyclerView asks for the count before creating or binding holders, so its first
            // layout triggers the build.
            rebuild();
        }
        return visibleItems.size();
    }
}
