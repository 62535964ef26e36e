/*
 * Backs a RecyclerView of GoodsBean items in one of three layouts chosen once in the constructor:
 * a checkable card, a small picture, or a numbered card with a delete button. The adapter keeps
 * its own list, filled by copying in setGoods, addGoods or replaceGoods, and each of these ends
 * with a notify call. As the ItemTouchAdapter of an ItemTouchHelper callback it reorders the list
 * on drag and removes an item on swipe. Deletes in the selected layout go from the holder's
 * button, through a listener the adapter builds, to the list and then to the
 * OnDataChangedListener, which gets the live list.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.view.liveShow.addcommodity.helpers.MyItemTouchCallback;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.image.gilde.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveShowCommodityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {
    private static final String TAG = "RecyclerAdapter";
    /**
     * Checked positions are kept as strings so that remove(Object) removes by value rather than by
     * index. A position is stored at most once and is not shifted when items move or are removed.
     */
    private List<String> checkedPositions = new ArrayList<>();
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_SELECTED = 2;
    public static final int TYPE_ADD = 3;
    /**
     * Applies to every row, because getItemViewType returns this mode for each position, so one
     * adapter inflates one layout.
     */
    private int viewMode = TYPE_NORMAL;
    private List<GoodsBean> goods;
    private Context context;
    private OnDataChangedListener dataChangedListener;

    public LiveShowCommodityRecyclerAdapter() {
        goods = new ArrayList<>();
    }

    /**
     * Any mode other than TYPE_SMALL or TYPE_SELECTED, including TYPE_ADD, falls back to
     * TYPE_NORMAL.
     */
    public LiveShowCommodityRecyclerAdapter(int mode) {
        switch (mode) {
            case TYPE_SMALL:
                viewMode = TYPE_SMALL;
                break;
            case TYPE_SELECTED:
                viewMode = TYPE_SELECTED;
                break;
            default:
                viewMode = TYPE_NORMAL;
                break;
        }
        goods = new ArrayList<>();
    }

    public void setOnDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter, and edits made here do not reach the caller's list.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void addGoods(List<GoodsBean> goods) {
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    public void replaceGoods(List<GoodsBean> goods) {
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    public void removeGoods(GoodsBean goodsBean) {
        goods.remove(goodsBean);
        notifyDataSetChanged();
    }

    /**
     * Marks a position and rebinds only that row so its CheckBox reflects the set; calling it
     * twice still leaves a single entry.
     */
    public void addChecked(int position) {
        if (!checkedPositions.contains(String.valueOf(position))) {
            checkedPositions.add(String.valueOf(position));
        }
        notifyItemChanged(position);
    }

    public void removeChecked(int position) {
        checkedPositions.remove(String.valueOf(position));
        notifyItemChanged(position);
    }

    public boolean isChecked(int position) {
        return checkedPositions.contains(String.valueOf(position));
    }

    @Override
    public int getItemViewType(int position) {
        // In TYPE_NORMAL mode, a query for the position one past the last item switches the stored
        // mode to TYPE_ADD, and that value is then returned for all later calls.
        if (viewMode == TYPE_NORMAL && position == goods.size()) {
            viewMode = TYPE_ADD;
        }
        return viewMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The context is captured here and later used by onBindViewHolder to format prices, so
        // binding relies on a holder having been created first.
        context = parent.getContext();
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_SMALL) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_commodity_small, parent, false);
            holder = new SmallViewHolder(view);
        } else if (viewType == TYPE_SELECTED) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_seledted_commodity, parent, false);
            // The listener closes over this adapter's list and listener field; each selected
            // holder gets its own instance.
            holder = new SelectedViewHolder(view, new OnItemDeleteListener() {
                @Override
                public void onDelete(int position) {
                    goods.remove(position);
                    if (dataChangedListener != null) {
                        dataChangedListener.onDataChanged(goods);
                    }
                    // Removal is announced first, then the rows after it are rebound so their
                    // 1-based numbers and delete tags follow the new positions. Example: with 5
                    // items, deleting position 1 leaves 4 and rebinds positions 1 to 3; deleting
                    // the last item skips the range call.
                    notifyItemRemoved(position);
                    if (position != goods.size()) {
                        notifyItemRangeChanged(position, goods.size() - position);
                    }

                }
            });
        } else {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_commodity, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }



    @Override
    public long getItemId(int position) {
        // The id comes from the bean's hashCode, so two beans with equal hash codes share an id.
        return goods.get(position).hashCode();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatches on the holder's class rather than on the view type; each branch reads the
        // bean at the same position.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).itemTvCommodityName.setText(goods.get(position).getTitle());
            ((ViewHolder) holder).itemTvPrice.setText(context.getString(R.string.money, String.valueOf(goods.get(position).getMemberPrice())));
            ImageLoader.getInstance().displayImage(goods.get(position).getPicUrl(), RoundedCornersTransformation.CornerType.TOP, ((ViewHolder) holder).itemPic);
            //holder的复用会引发checkBox的复用,所以需要记录所有选中的item,并且在
            //holder重新绑定数据的时候去刷新
            if (checkedPositions.contains(String.valueOf(position))) {
                ((ViewHolder) holder).itemCbCheck.setChecked(true);
            } else {
                ((ViewHolder) holder).itemCbCheck.setChecked(false);
            }
        } else if (holder instanceof SmallViewHolder) {
            ImageLoader.getInstance().displayImage(goods.get(position).getPicUrl(), ((SmallViewHolder) holder).itemPic);
        } else if (holder instanceof SelectedViewHolder) {
            ((SelectedViewHolder) holder).itemTvCommodityName.setText(goods.get(position).getTitle());
            ((SelectedViewHolder) holder).itemTvNum.setText(String.valueOf(position + 1));
            ((SelectedViewHolder) holder).setPosition(position);
            ((SelectedViewHolder) holder).itemTvPrice.setText(context.getString(R.string.money, String.valueOf(goods.get(position).getMemberPrice())));
            ImageLoader.getInstance().displayImage(goods.get(position).getPicUrl(), RoundedCornersTransformation.CornerType.TOP, ((SelectedViewHolder) holder).itemPic);
        }

    }


    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {

        Log.e(TAG, "fromPosition: " + fromPosition + "toPosition" + toPosition);
        // Adjacent swaps carry the dragged item to toPosition and shift the items in between by
        // one. Example: [A,B,C] moved from 0 to 2 swaps 0 and 1 giving [B,A,C], then 1 and 2
        // giving [B,C,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(goods, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(goods, i, i - 1);
            }
        }

        // Only the move is announced, so the row numbers shown by the selected layout are not
        // rebound here.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
        // Unlike the delete button, a swipe removal does not call the OnDataChangedListener.
        goods.remove(position);
        notifyItemRemoved(position);
    }

    static class SmallViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_img_small)
        ImageView itemPic;

        SmallViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_cb_check)
        CheckBox itemCbCheck;
        @Bind(R.id.item_pic)
        ImageView itemPic;
        @Bind(R.id.item_tv_commodity_name)
        TextView itemTvCommodityName;
        @Bind(R.id.item_tv_price)
        TextView itemTvPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_cb_check)
        public void onViewClicked() {

        }
    }

    private interface OnItemDeleteListener {
        void onDelete(int position);
    }

    static class SelectedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_delete)
        ImageView itemDelete;
        @Bind(R.id.item_pic)
        ImageView itemPic;
        @Bind(R.id.item_tv_commodity_name)
        TextView itemTvCommodityName;
        @Bind(R.id.item_tv_num)
        TextView itemTvNum;
        @Bind(R.id.tv_price)
        TextView itemTvPrice;

        OnItemDeleteListener deleteListener;

        SelectedViewHolder(View view, OnItemDeleteListener deleteListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.deleteListener = deleteListener;
        }

        /**
         * The tag carries the row's position as of the last bind; onViewClicked unboxes it, so
         * this must have run for the holder before its delete button is clicked.
         */
        public void setPosition(int position) {
            itemDelete.setTag(position);
        }

        @OnClick(R.id.item_delete)
        public void onViewClicked() {
            deleteListener.onDelete((int) itemDelete.getTag());

        }
    }

    /**
     * Receives the adapter's own live list after a delete, not a copy.
     */
    interface OnDataChangedListener {
        void onDataChanged(List<GoodsBean> goods);
    }
}
