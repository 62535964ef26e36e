/*
 * Lists navigation entries as icon-and-name items. Each detail's value is a JSON string that Gson
 * parses into a DecorationNavigationEntity. Its icon URL is loaded into a square image of the
 * constructor's size, and its name is shown in nameColor. Tapping an item passes the detail, the
 * module and the position to DecorationJumper. The Gson instance and the image options are created
 * on the first bind and reused afterwards.
 */
package app.valrelin.business.decoration.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationNavigationEntity;
import app.valrelin.widget.ImageLoadOptions;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.List;

public class NavigationScrollItemAdapter extends RecyclerView.Adapter {
    private List<DecorationEntity.DecorationDetail> details;
    /**
     * Icon width and height in pixels, applied both to the image layout params and to the image
     * load request.
     */
    private int size;
    private ImageLoadOptions imageOptions;
    private Gson gson;
    private DecorationEntity.DecorationModule module;
    /**
     * Default name color; it must stay a string that Color.parseColor accepts.
     */
    private String nameColor = "#333333";

    public NavigationScrollItemAdapter(int size) {
        this.size = size;
    }

    /**
     * Null or empty input keeps the current color. Any other text must parse with
     * Color.parseColor, or the next bind that shows a name throws IllegalArgumentException. No
     * refresh is triggered.
     */
    public void setNameColor(String nameColor) {
        if (!TextUtils.isEmpty(nameColor)) {
            this.nameColor = nameColor;
        }
    }

    public void setDetails(List<DecorationEntity.DecorationDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItemHolder((NavigationScrollItemViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }

    @NonNull
    public NavigationScrollItemViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = DecorationPageManager.inflateWithParent(viewGroup.getContext(), R.layout.view_decoration_navigation_scroll_item, viewGroup, false);
        NavigationScrollItemViewHolder holder = new NavigationScrollItemViewHolder(inflate);
        return holder;
    }

    public void bindItemHolder(@NonNull NavigationScrollItemViewHolder holder, int i) {
        // Created lazily in bind rather than in the constructor, since the image options need a
        // Context and only a holder provides one.
        if(gson == null) {
            gson = new Gson();
        }
        if(imageOptions == null) {
            imageOptions = DecorationPageManager.createLoadingView(holder.itemView.getContext());
        }
        if(details!= null) {
            ImageView navigationImage = holder.navigationImage;
            // Replaces the layout params from the XML, so the icon is exactly size by size pixels.
            navigationImage.setLayoutParams(new LinearLayout.LayoutParams(size, size));

            // Gson returns null for null JSON. In that case the icon and name are cleared.
            DecorationNavigationEntity entity = gson.fromJson(details.get(i).getValue(),DecorationNavigationEntity.class);
            // Malformed JSON makes fromJson throw JsonSyntaxException instead of reaching the else
            // branch.
            if(entity != null) {
                DecorationPageManager.loadImage(holder.itemView.getContext(), entity.getIconUrl(),navigationImage, size, size, null, imageOptions);
                holder.navigationName.setText(entity.getName());
                holder.navigationName.setTextColor(Color.parseColor(nameColor));
            } else {
                // Needed because holders are reused: without it, a row would keep the icon and
                // name of an earlier item.
                navigationImage.setImageDrawable(null);
                holder.navigationName.setText(null);
            }
            // The position is fixed at bind time, while details is read at click time. setDetails
            // calls notifyDataSetChanged, so rows are rebound with fresh positions after a list
            // change.
            holder.navigationParent.setOnClickListener(v -> {
                DecorationJumper.getInstance().jumpByLinkTypeInModule(v.getContext(), details.get(i), module, i);
            });
        }
    }

    class NavigationScrollItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.navigationImage)
        ImageView navigationImage;
        @Bind(R.id.navigationName)
        TextView navigationName;
        @Bind(R.id.navigationParent)
        LinearLayout navigationParent;

        public NavigationScrollItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
