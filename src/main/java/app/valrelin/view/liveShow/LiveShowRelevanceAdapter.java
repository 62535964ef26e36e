/*
 * Feeds the relevance RecyclerView. Position 0 is a header with the order total and a notice link,
 * and each later position maps to items[position - 1]. setItems appends rows and stores the
 * formatted total, and the header only becomes visible once the list is non-empty. Taps on the
 * header's notice text go through OnHeadClickListener to the OnRelevanceNoticeListener passed to
 * the constructor.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.LiveItemStatisticBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveShowRelevanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two type values only need to differ; getItemViewType returns TYPE_HEAD for position 0
     * and nowhere else.
     */
    private static final int TYPE_HEAD = 1;
    public static final int TYPE_ITEM = 0;

    private List<LiveItemStatisticBean.ItemList> items = new ArrayList<>();
    private Context context;

    private String totalMoney;

    private interface OnHeadClickListener {
        void onHeadClick();
    }

    private OnRelevanceNoticeListener listener;

    public LiveShowRelevanceAdapter(OnRelevanceNoticeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    /**
     * Rows are appended, not replaced. The caller runs on the main thread, so the rebind requested
     * by notifyDataSetChanged happens after this method returns and sees the new totalMoney.
     */
    public void setItems(List<LiveItemStatisticBean.ItemList> items, String totalMoney) {
        this.items.addAll(items);
        notifyDataSetChanged();
        this.totalMoney = totalMoney;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and used later by onBindViewHolder to format prices. A
        // holder is always created before it is bound, so the context is set by then.
        context = parent.getContext();
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relevance, parent, false);
            // The null check on listener means an adapter built with a null listener simply
            // ignores notice taps.
            return new HeadViewHolder(view, new LiveShowRelevanceAdapter.OnHeadClickListener() {
                @Override
                public void onHeadClick() {
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            });
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_relevance, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {//位置0是头部,所以数据下标为position-1
            // Example: position 3 is the third data row, items.get(2).
            int i = position - 1;
            ((ViewHolder) holder).itemTvName.setText(items.get(i).getTitle());
            ((ViewHolder) holder).itemTvPrice.setText(context.getString(R.string.money, items.get(i).getPrice()));
            ((ViewHolder) holder).itemTvTurnover.setText(context.getString(R.string.money, items.get(i).getOrderAmount()));
            ((ViewHolder) holder).itemTvVolume.setText(items.get(i).getOrderNum());
            ImageLoader.getInstance().displayImage(items.get(i).getPicUrl(), ((ViewHolder) holder).itemImg);
        } else {
            // With an empty list the header's text and visibility are left as inflated, so the
            // total stays hidden.
            if (items.size() > 0) {
                ((HeadViewHolder) holder).tvMoney.setText(totalMoney);
                ((HeadViewHolder) holder).layoutMain.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row. An empty list still yields one position, and 3 items give
        // 4 positions.
        return items.size() + 1;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_main)
        View layoutMain;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tv_notif)
        TextView tvNotif;

        OnHeadClickListener clickListener;

        HeadViewHolder(View view, OnHeadClickListener clickListener) {
            super(view);
            // The listener is stored before binding, so it is already set when ButterKnife
            // attaches the tv_notif click handler.
            this.clickListener = clickListener;
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.tv_notif)
        public void onViewClicked() {
            clickListener.onHeadClick();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_tv_volume)
        TextView itemTvVolume;
        @Bind(R.id.item_tv_turnover)
        TextView itemTvTurnover;
        @Bind(R.id.item_tv_price)
        TextView itemTvPrice;
        @Bind(R.id.item_tv_name)
        TextView itemTvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The activity implements this interface; onLoadComplete is called whenever the header notice
     * is tapped.
     */
    interface OnRelevanceNoticeListener {
        void onLoadComplete();
    }
}
