/*
 * Lists navigation entries in a fixed number of columns, one item per module detail. Each detail's
 * value is a JSON object parsed into a DecorationNavigationEntity, which supplies the icon URL and
 * the name. createHolder works out the square icon size for the column count and the spacing left
 * between columns. bindHolder applies that size, loads the icon with the options from
 * createLoadingView, and sends taps to DecorationJumper with the detail and its position. The
 * click handlers read module when tapped, so setModule must be called before any tap.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DecorationEntity.DecorationDetail> details;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((NavigationViewHolder) holder, position);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Selects the icon width from spanWidths and divides the free width into gaps.
     */
    private int columns;
    private ImageLoadOptions imageOptions;
    private Gson gson;
    /**
     * Set in createHolder from the column count and reused by every later bind.
     */
    private int itemSize;
    private int spacing;
    private DecorationEntity.DecorationModule module;

    public NavigationAdapter(int columns) {
        this.columns = columns;
    }

    public void setDetails(List<DecorationEntity.DecorationDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }


    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    public
    @NonNull
    NavigationViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View viewGroup = DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_navigation);
        // E.g. a 1080 px screen, 4 columns of 180 px icons and a dp15 of 45 px give (1080 - 720 -
        // 90) / 3 = 90 px between columns, with integer division dropping any remainder.
        itemSize = DecorationPageManager.spanWidths.get(columns);
        // 屏幕宽度减去各列图标宽度和两侧边距后，平分给列间距
        spacing = (parent.getContext().getResources().getDisplayMetrics().widthPixels - itemSize * columns - DecorationPageManager.getDp15() * 2) / (columns - 1);
        return new NavigationViewHolder(viewGroup);
    }

    public void bindHolder(@NonNull NavigationViewHolder holder, int position) {
        // Gson and the image options are created on the first bind and shared by all later binds.
        if (gson == null) {
            gson = new Gson();
        }
        if (imageOptions == null) {
            imageOptions = DecorationPageManager.createLoadingView(holder.itemView.getContext());
        }
        if (details != null) {
            ImageView navigationImage = holder.navigationImage;
            // The icon is set to a square of itemSize on each bind, e.g. 180 by 180 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
            navigationImage.setLayoutParams(params);
            // The JSON is parsed on every bind. A null result clears the image and name but still
            // sets the click listener.
            DecorationNavigationEntity entity = gson.fromJson(details.get(position).getValue(), DecorationNavigationEntity.class);
            if (entity != null) {
                DecorationPageManager.loadImage(holder.itemView.getContext(), entity.getIconUrl(), navigationImage, itemSize, itemSize, null, imageOptions);
                holder.navigationName.setText(entity.getName());
            } else {
                navigationImage.setImageDrawable(null);
                holder.navigationName.setText(null);
            }
            holder.navigationParent.setOnClickListener(v -> DecorationJumper.getInstance().jumpByLinkTypeInModule(v.getContext(), details.get(position), module, position));
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setDetails supplies a list; each detail then becomes one cell.
        return details != null ? details.size() : 0;
    }

    class NavigationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.navigationImage)
        ImageView navigationImage;

        @Bind(R.id.navigationName)
        TextView navigationName;
        @Bind(R.id.navigationParent)
        LinearLayout navigationParent;

        public NavigationViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
