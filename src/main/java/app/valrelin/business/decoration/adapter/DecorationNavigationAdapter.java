/*
 * Supplies one vlayout section of navigation entries, one item per detail in the list. Each detail
 * carries a JSON value that onBindViewHolder parses with Gson into an icon URL and a name. The
 * bind sizes the icon square to itemSize and wires a click that hands the detail, the module and
 * the position to DecorationJumper. Details, item size and module are set by the owner, and the
 * setters do not notify the adapter, so changes show only after the owner refreshes it. Gson and
 * the image placeholder are created lazily on the first bind and then reused.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.Gson;

import java.util.List;

public class DecorationNavigationAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private List<DecorationEntity.DecorationDetail> details;
    private Gson gson;
    private int itemSize;
    private ImageLoadOptions imageLoader;
    private DecorationEntity.DecorationModule module;
    private LayoutHelper layoutHelper;

    /**
     * layoutHelper is returned unchanged by onCreateLayoutHelper, so the caller decides how this
     * section is arranged. itemSize is the pixel side of each square icon.
     */
    public DecorationNavigationAdapter(List<DecorationEntity.DecorationDetail> details, LayoutHelper layoutHelper, int itemSize) {
        this.details = details;
        this.layoutHelper = layoutHelper;
        this.itemSize = itemSize;
    }

    public void setDetails(List<DecorationEntity.DecorationDetail> details) {
        this.details = details;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the layout_ attributes on the inflated root are ignored, and the
        // layout manager supplies the item's layout params instead.
        return new NavigationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_decoration_navigation, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Created on the first bind and shared by every later item.
        if (gson == null) {
            gson = new Gson();
        }
        if (imageLoader == null) {
            // The placeholder needs a Context, which this adapter only gets from a bound view, so
            // it is built here once.
            imageLoader = DecorationPageManager.createLoadingView(viewHolder.itemView.getContext());
        }
        // getItemCount already gives 0 while details is null. This guards a bind that arrives
        // after setDetails(null) without a refresh.
        if (details == null) {
            return;
        }
        if (viewHolder instanceof NavigationViewHolder) {

            ((NavigationViewHolder) viewHolder).navigationImage.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            // When the value parses to null, image and name are cleared and only the click
            // listener is set.
            DecorationNavigationEntity navigationEntity = gson.fromJson(details.get(i).getValue(), DecorationNavigationEntity.class);
            if (navigationEntity != null) {
                // The icon is requested at itemSize by itemSize with no request options, the
                // shared imageLoader being the last argument.
                DecorationPageManager.loadImage(viewHolder.itemView.getContext(), navigationEntity.getIconUrl(), ((NavigationViewHolder) viewHolder).navigationImage, itemSize, itemSize, null, imageLoader);
                ((NavigationViewHolder) viewHolder).navigationName.setText(navigationEntity.getName());
            } else {
                ((NavigationViewHolder) viewHolder).navigationImage.setImageDrawable(null);
                ((NavigationViewHolder) viewHolder).navigationName.setText(null);
            }
            ((NavigationViewHolder) viewHolder).navigationParent.setOnClickListener(view -> DecorationJumper.getInstance().jumpByLinkTypeInModule(view.getContext(), details.get(i), module, i));
        }
    }

    @Override
    public int getItemCount() {
        // Zero while details is null, so the section takes no space until a list is set.
        return details != null ? details.size() : 0;
    }

    /**
     * Holds the icon, the name and the clickable parent row. The constructor binds them from the
     * item view through ButterKnife.
     */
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
