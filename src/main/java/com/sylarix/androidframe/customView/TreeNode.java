/*
 * Node of a multi-level list, linked through a parent reference and a child list, with an expanded
 * flag and a stored index among its siblings. setParent and setChildren are separate calls, and
 * neither updates the other side of the link, so callers keep the two consistent.
 */
package com.sylarix.androidframe.customView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级列表的树节点。level 由父节点链算出：根为 0
 */
public class TreeNode {
    private Object data;
    private TreeNode parent;
    /**
     * Never null: it starts empty, and setChildren replaces null with a new empty list.
     */
    private List<TreeNode> children = new ArrayList<>();
    /**
     * A stored value only; nothing here keeps it in step with the parent's child list.
     */
    private int position;
    private boolean expanded;

    public TreeNode() {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /**
     * null 视为没有子节点
     */
    public void setChildren(List<TreeNode> children) {
        this.children = children == null ? new ArrayList<TreeNode>() : children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /**
     * 在父节点子列表中的位置
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Counts the parent links up to a node that has no parent, so a child of a root is level 1;
     * the cost grows with depth.
     */
    public int getLevel() {
        int level = 0;
        for (TreeNode node = parent; node != null; node = node.parent) {
            level++;
        }
        return level;
    }
}
