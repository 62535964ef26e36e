/*
 * Supplies one optional "see more" row to a vlayout DelegateAdapter, shown or hidden by switching
 * the item count between 1 and 0. The LayoutHelper passed to the constructor is returned unchanged
 * from onCreateLayoutHelper. onCreateViewHolder and onBindViewHolder delegate to the public
 * onCreateMoreViewHolder and onBindMoreViewHolder. The row's click listener reads clickAction,
 * keyword and keywordType only when a click happens, so calling setKeyword or setClickAction after
 * binding still changes where the next click goes.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class SeeMoreAdapter extends DelegateAdapter.Adapter {

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_ALTERNATE = 1;

    private DecorationEntity.DecorationModule module;
    /**
     * Item count returned by getItemCount, and only show and hide change it, to 1 or 0.
     */
    private int visibleCount = 0;
    private LayoutHelper layoutHelper;

    // 根据类型说明跳转的方式
    private int clickAction = TYPE_ALTERNATE;

    private String keyword;
    private int keywordType;

    public SeeMoreAdapter(DecorationEntity.DecorationModule module, LayoutHelper layoutHelper) {
        this.module = module;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MiddleMoreViewHolder instances.
        onBindMoreViewHolder((MiddleMoreViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateMoreViewHolder(parent, viewType);
    }

    public void setKeyword(String keyword, int keywordType) {
        // TextUtils.isEmpty treats null and "" alike, so both select TYPE_ALTERNATE (commodity
        // page). Any other keyword selects TYPE_DEFAULT (commodity list with keyword, keywordType
        // and module).
        setClickAction(TextUtils.isEmpty(keyword) ? TYPE_ALTERNATE : TYPE_DEFAULT);
        this.keyword = keyword;
        this.keywordType = keywordType;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * A full refresh is used because the count changes between 0 and 1.
     */
    public void show() {
        this.visibleCount = 1;
        notifyDataSetChanged();
    }

    public void hide() {
        this.visibleCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    public MiddleMoreViewHolder onCreateMoreViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MiddleMoreViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(),
                R.layout.view_commodity_middle_more, parent, false));
    }

    /**
     * 绑定ViewHolder数据
     */
    public void onBindMoreViewHolder(@NonNull final MiddleMoreViewHolder holder, int position) {
        // The listener keeps the holder, not the current values, so clickAction, keyword and
        // keywordType are read at click time. A clickAction other than 0 or 1, set through
        // setClickAction, reaches the default branch and the click does nothing.
        holder.commodityMiddleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (clickAction) {
                    case TYPE_DEFAULT:
                        DecorationJumper.getInstance().startCommodityList(holder.itemView.getContext(), keyword,
                                keywordType, module);
                        break;

                    case TYPE_ALTERNATE:
                        DecorationJumper.getInstance().startCommodityPage(holder.itemView.getContext(), "");
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 获取总数
     */
    @Override
    public int getItemCount() {
        return visibleCount;
    }

    class MiddleMoreViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.commodityMiddleMore)
        ConstraintLayout commodityMiddleMore;

        public MiddleMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
