/*
 * Shows SecondPageEntity rows in a RecyclerView, each with a title, a date and a share config
 * parsed from the entity's extend JSON. setEntities replaces the list, addEntities appends to it,
 * and every bind reads from that list by position. The share button either reports the row through
 * onSelect or tracks a click and reports it through onShare, depending on selectMode. Tapping the
 * row itself stores the row id in AppSettings and opens DecorationSecondActivity.
 */
package app.valrelin.business.topic_share;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.DecorationSecondActivity;
import app.valrelin.core.AppSettings;
import app.valrelin.dialog.SharePopDialog;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.ShareConfigEntity;
import app.valrelin.util.ZhugeTracker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TopicShareAdapter extends RecyclerView.Adapter {
    private List<SecondPageEntity> entities;
    private SharePopDialog sharePopDialog;
    /**
     * The same pattern parses ctime and formats it back, so only the leading year-month-day part
     * is kept; bindViewHolder then swaps the dashes for dots.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created on the first bind that finds a non-null list.
     */
    private Gson gson;
    private View headerView;
    /**
     * Public and may be null; each click handler checks it before calling.
     */
    public AdapterShareListener listener;
    /**
     * Read only in bindViewHolder, and setSelectMode does not notify, so a change shows only on
     * rows as they are bound again.
     */
    private boolean selectMode = false;

    public TopicShareAdapter(AdapterShareListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the old rows stay. A non-null list is held by reference, so later
     * addEntities calls append into the caller's list.
     */
    public void setEntities(List<SecondPageEntity> entities) {
        if (entities != null) {
            this.entities = entities;
            notifyDataSetChanged();
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * With 10 rows held and 5 added, the list grows to 15 and the range start is 15 minus 5, so
     * rows 10 through 14 are announced as inserted.
     */
    public void addEntities(List<SecondPageEntity> addEntities) {
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.addAll(addEntities);
        notifyItemRangeInserted(entities.size() - addEntities.size(), addEntities.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Every row uses item_topic_share regardless of viewType.
     */
    public TopicShareViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TopicShareViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.item_topic_share, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TopicShareViewHolder) holder, position);
    }


    /**
     * Returns with the row untouched when no list is set or the entry at position is null.
     */
    public void bindViewHolder(TopicShareViewHolder holder, int position) {
        if (entities == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (gson == null) {
            gson = new Gson();
        }
        SecondPageEntity entity = entities.get(position);
        if (entity == null) {
            return;
        }
        holder.title.setText(entity.getTitle());
        if (!TextUtils.isEmpty(entity.getCtime())) {
            try {
                // A ctime that does not start with the pattern throws ParseException, which is
                // only logged, leaving the time view's text as it was.
                holder.time.setText(dateFormat.format(dateFormat.parse(entity.getCtime())).replaceAll("-", "."));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // extend holds the row's ShareConfigEntity as JSON. When it is empty or parses to null,
        // the picture, tip and share button action are left cleared on this bind.
        holder.pic.setImageDrawable(null);
        holder.tip.setText(null);
        holder.share.setOnClickListener(null);
        if (!TextUtils.isEmpty(entity.getExtend())) {
            ShareConfigEntity shareEntity = gson.fromJson(entity.getExtend(), ShareConfigEntity.class);
            if (shareEntity != null) {
                Glide.with(context).load(shareEntity.getShareUrl()).into(holder.pic);
                holder.tip.setText(shareEntity.getShareContent());
                // In select mode the button reads 选择 and passes both entities to onSelect without
                // tracking; otherwise it reads 分享, tracks the click, then calls onShare.
                if (selectMode) {
                    holder.share.setText("选择");
                    holder.share.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onSelect(entity, shareEntity);
                        }
                    });
                } else {
                    holder.share.setText("分享");
                    holder.share.setOnClickListener(v -> {
                        if (listener != null) {
                            ZhugeTracker.getInstance().trackEventBasic(context, "专题分享-专题分享按钮_点击");
                            // position is the value captured at bind time, not looked up when
                            // clicked.
                            listener.onShare(position, shareEntity, entity);
                        }
                    });
                }
            }
        }
        // This handler is set even when extend is empty; the intent carries no extras, and the row
        // id is stored through AppSettings.setPageId right before the activity starts.
        holder.itemView.setOnClickListener(v -> {
            ZhugeSDK.getInstance().track(context, "专题分享-专题列表_点击");
            Intent intent = new Intent();
            intent.setClass(context, DecorationSecondActivity.class);
            AppSettings.setPageId(entity.getId());
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    class TopicShareViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;                 //标题
        @Bind(R.id.pic)
        ImageView pic;                  //展示的图片
        @Bind(R.id.tip)
        TextView tip;                   //说明
        @Bind(R.id.share)
        TextView share;
        @Bind(R.id.time)
        TextView time;

        public TopicShareViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Which callback a share button fires depends on selectMode at the time its row was bound.
     */
    public interface AdapterShareListener {
        void onShare(int position, ShareConfigEntity shareEntity, SecondPageEntity secondPageEntity);

        void onSelect(SecondPageEntity secondPageEntity, ShareConfigEntity shareEntity);

    }
}
