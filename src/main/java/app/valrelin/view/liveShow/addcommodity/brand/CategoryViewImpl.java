/*
 * Builds the category filter panel, with a RecyclerView showing a three-level category tree and
 * Reset, Apply and "all" controls that only call the presenter. The adapter takes its rows from
 * presenter.getTree. It styles each row by tree level and marks a row when
 * presenter.isSelectedOrAncestor is true for it. A presenter must be set before rows are bound.
 * onCreateView must run before invalidateData, selectAll or any row binding, because it assigns
 * the context, selTagView and adapter fields those calls use. Every row shares one click listener,
 * which reads the row's node from its view tag.
 */
package app.valrelin.view.liveShow.addcommodity.brand;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.presenter.category.CategoryNode;
import app.valrelin.presenter.category.CategorySelectContract;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.customView.ExpandableAdapter;
import com.sylarix.androidframe.customView.TreeNode;

import java.util.List;

/**
 * Three-level category list. Clicks only go to the presenter, which holds the selection state;
 * rows are redrawn from presenter.isSelectedOrAncestor.
 */
public class CategoryViewImpl implements CategoryView {

    /**
     * Holds the tree, the selection state and every action; none of the calls on it here check it
     * for null.
     */
    private CategorySelectContract<GoodsCategoryBean.FirstLevel> presenter;
    /**
     * Assigned only in onCreateView; the adapter uses it to inflate rows, read colors and convert
     * dp to px.
     */
    private Context context;
    private TagClickListener tagClickListener;
    /**
     * Check mark on the "all" row; selectAll only changes its visibility.
     */
    private ImageView selTagView;
    /**
     * Created in onCreateView, so invalidateData called earlier throws NullPointerException.
     */
    private CategoryAdapter adapter;

    /**
     * Unchecked cast: any argument that is not a CategorySelectContract throws ClassCastException here.
     */
    @Override
    public void setCategoryPresenter(Object o) {
        // Forwards to setPresenter; the generic type argument is not checked at runtime.
        setPresenter((CategorySelectContract) o);
    }

    public CategoryViewImpl(CategorySelectContract<GoodsCategoryBean.FirstLevel> presenter) {
        this.presenter = presenter;
        // One listener instance serves every row, because each row carries its own node as the
        // view tag.
        tagClickListener = new TagClickListener();
    }

    /**
     * presenter stays null until setCategoryPresenter or setPresenter is called, and binding rows
     * already calls presenter.getTree.
     */
    public CategoryViewImpl() {
        tagClickListener = new TagClickListener();
    }

    /**
     * 刷新数据
     */
    @Override
    public void invalidateData() {
        adapter.notifyUpdateMenu();
    }

    /**
     * Both lifecycle hooks are empty, so attaching or detaching does no setup or cleanup here.
     */
    @Override
    public void onAttachActivity(Activity parent) {

    }

    @Override
    public void onDetachActivity() {

    }

    @Override
    public View getView() {
        // Returns null rather than the inflated panel, so callers must keep the View returned by
        // onCreateView.
        return null;
    }

    @Override
    public View onCreateView(Activity act, ViewGroup container) {
        this.context = act;
        // With a non-null container, View.inflate attaches the layout to it and returns the
        // container itself, so the lookups below search the container's whole subtree.
        View rootView = View.inflate(act, R.layout.layout_brand_category, container);
        selTagView = (ImageView) rootView.findViewById(R.id.iv_sel_tag);
        RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_category_list);
        rvList.setLayoutManager(new LinearLayoutManager(act));
        rvList.setAdapter(adapter = new CategoryAdapter());

        View view = rootView.findViewById(R.id.temp_ll);
        // The temp_ll section is always hidden in this panel.
        view.setVisibility(View.GONE);
        Button btnReset = (Button) rootView.findViewById(R.id.btn_reset);
        Button btnApply = (Button) rootView.findViewById(R.id.btn_apply);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset changes only presenter state; nothing in this class redraws in response to
                // it.
                presenter.reset();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applySelection();
            }
        });
        rootView.findViewById(R.id.rl_category_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset runs before apply, so the selection that gets applied is whatever state
                // reset leaves behind; swapping the two calls would apply the old selection.
                presenter.reset();
                presenter.applySelection();
            }
        });
        return rootView;
    }

    public void setPresenter(CategorySelectContract<GoodsCategoryBean.FirstLevel> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void selectAll(boolean isSelected) {
        // Affects only the "all" row's mark; category rows keep showing whatever the presenter
        // reports.
        if(isSelected){
            selTagView.setVisibility(View.VISIBLE);
        }else {
            selTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views; all three levels use this holder with one layout.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mIvSelTag;
        View mDivLine;

        public CategoryHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_category_name);
            mIvSelTag = (ImageView) itemView.findViewById(R.id.iv_sel_tag);
            mDivLine = itemView.findViewById(R.id.div_line);
        }

        @Override
        public String toString() {
            return "CategoryHolder";
        }
    }

    private class CategoryAdapter extends ExpandableAdapter {

        @Override
        public int getMenuViewType(TreeNode node) {
            // The node's level is the view type: 0 is the first level, 1 the second, and any other
            // value is styled as the third.
            return node.getLevel();
        }

        @Override
        public RecyclerView.ViewHolder onCreateMenuView(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout's own root params are dropped; the explicit
            // params give a full-width row 40dp tall.
            View view = View.inflate(context, R.layout.item_brand_category, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context,40f)));
            return new CategoryHolder(view);
        }

        @Override
        public void onBindMenuData(RecyclerView.ViewHolder holder, TreeNode node) {
            // Rows are recycled across levels, so each branch resets the background, typeface,
            // text size and left margin. Without this, a row keeps the previous level's style.
            // Indents are 15dp, 35dp and 55dp by level. Each branch casts node data to that
            // level's bean, so data of the wrong type throws ClassCastException.
            int type = getMenuViewType(node);
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            if (type == 0) {
                categoryHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.inner_background_color));
                categoryHolder.mTvName.setTypeface(Typeface.DEFAULT_BOLD);
                // The size is converted to px and passed with COMPLEX_UNIT_PX, so 15dp shows as
                // 45px on a 3x-density screen.
                categoryHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(context, 15));
                ((ViewGroup.MarginLayoutParams) categoryHolder.mTvName.getLayoutParams()).leftMargin = ScreenUtils.dpToPx(context, 15);

                GoodsCategoryBean.FirstLevel firstLevel = (GoodsCategoryBean.FirstLevel) node.getData();
                categoryHolder.mTvName.setText(firstLevel.getFirstLevelName());
            } else if (type == 1) {
                categoryHolder.itemView.setBackgroundColor(Color.WHITE);
                categoryHolder.mTvName.setTypeface(Typeface.DEFAULT);
                categoryHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(context, 13));
                ((ViewGroup.MarginLayoutParams) categoryHolder.mTvName.getLayoutParams()).leftMargin = ScreenUtils.dpToPx(context, 35);

                GoodsCategoryBean.SecondLevel secondLevel = (GoodsCategoryBean.SecondLevel) node.getData();
                categoryHolder.mTvName.setText(secondLevel.getSecondLevelName());
            } else {
                categoryHolder.itemView.setBackgroundColor(Color.WHITE);
                categoryHolder.mTvName.setTypeface(Typeface.DEFAULT);
                categoryHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(context, 13));
                ((ViewGroup.MarginLayoutParams) categoryHolder.mTvName.getLayoutParams()).leftMargin = ScreenUtils.dpToPx(context, 55);

                // The divider is full width (margin 0) only when getPosition equals the parent's
                // last child index. Example: a parent has 4 children, so position 3 gets margin 0
                // and positions 0 to 2 are indented 55dp.
                int pos = node.getPosition();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) categoryHolder.mDivLine.getLayoutParams();
                boolean isLast = false;
                if (pos == node.getParent().getChildren().size() - 1) {
                    isLast = true;
                }

                if(!isLast){
                    params.leftMargin = ScreenUtils.dpToPx(context,55);
                }else {
                    params.leftMargin = 0;
                }
                GoodsCategoryBean.ThirdLevel thirdLevel = (GoodsCategoryBean.ThirdLevel) node.getData();
                categoryHolder.mTvName.setText(thirdLevel.getThirdLevelName());
            }

            categoryHolder.mTvName.setCompoundDrawablePadding(ScreenUtils.dpToPx(context, 10f));
            // Clears any dot left over from a recycled second-level row; the selection branch
            // below adds a dot again only when type is 1.
            categoryHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // Every menu node must be a CategoryNode, or this cast throws.
            if (presenter.isSelectedOrAncestor((CategoryNode) node)) {
                // Selected rows, and ancestors of a selected node, show the check mark and the
                // main color; second-level rows also get the red dot instead of the gray one.
                categoryHolder.mIvSelTag.setVisibility(View.VISIBLE);
                categoryHolder.mTvName.setTextColor(context.getResources().getColor(R.color.main_color));
                if (type == 1) {
                    categoryHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_red, 0, 0, 0);
                }
            } else {
                categoryHolder.mIvSelTag.setVisibility(View.GONE);
                categoryHolder.mTvName.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                if (type == 1) {
                    categoryHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_gray, 0, 0, 0);
                }
            }

            // Rebinding replaces the tag, so a click always reports the node currently shown in
            // this row.
            categoryHolder.itemView.setTag(node);
            categoryHolder.itemView.setOnClickListener(tagClickListener);
        }

        @Override
        public List<TreeNode> onCreateExpandableMenu() {
            // The list comes straight from the presenter, so the tree's contents are whatever the
            // presenter holds when the adapter asks.
            return presenter.getTree();
        }
    }

    private class TagClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tags are set only in onBindMenuData, just before this listener is attached, so every
            // tagged row has a node.
            CategoryNode item = (CategoryNode) v.getTag();
            // Selection is changed only in the presenter; this listener does not refresh rows
            // itself.
            presenter.selectNode(item);
        }
    }

}
