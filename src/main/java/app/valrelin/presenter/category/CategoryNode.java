/*
 * Tree node for the category picker that adds a checked flag, false until set, to TreeNode.
 */
package app.valrelin.presenter.category;

import com.sylarix.androidframe.customView.TreeNode;

public class CategoryNode extends TreeNode {
    private boolean checked;

    public CategoryNode(){}
    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
