/*
 * Shows share flavors in a RecyclerView, each as a text label with its icon drawn above it, and
 * passes the type of a tapped item to a registered listener. setEntities replaces the list and
 * addEntity grows it, each sending the matching change notification. getItemCount and
 * bindViewHolder read the same list and treat null as empty.
 */
package app.valrelin.dialog.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.ShareFlavorEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ShareFlavorEntity> entities;
    private ShareTypeListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to inflateViewHolder, so every row uses the same layout whatever the viewType.
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row gets no layout parameters from the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_new, null);
        return new ViewHolder(v);
    }

    public void setEntities(List<ShareFlavorEntity> entities) {
        // The caller's list is stored as given, so changes the caller makes to it later reach the
        // adapter without any notification.
        this.entities = entities;
        notifyDataSetChanged();
    }

    public void addEntity(ShareFlavorEntity entity) {
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.add(entity);
        // After the add the size is at least 1, so this always notifies size - 1; adding to an
        // empty list notifies position 0.
        notifyItemInserted(entities.size() - 1 >= 0 ? entities.size() - 1 : 0);
    }

    public void bindViewHolder(@NonNull ViewHolder holder, int position) {
        if (entities != null) {
            holder.itemText.setText(entities.get(position).getFlavor());
            // Show the flavor's icon above its label
            Drawable drawable = holder.itemText.getResources().getDrawable(entities.get(position).getDrawableId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.itemText.setCompoundDrawables(null, drawable, null, null);
            // The listener is read at tap time, so one set after binding still gets the click,
            // using the position captured when the row was bound.
            holder.itemText.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onTypeSelected(entities.get(position).getType());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    public void setListener(ShareTypeListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.shareItem)
        TextView itemText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ShareTypeListener {
        void onTypeSelected(int type);
    }

}
