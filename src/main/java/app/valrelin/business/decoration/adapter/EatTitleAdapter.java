/*
 * Supplies a vlayout section of exactly one header item whose more text opens a list for the
 * stored title through DecorationJumper. The section gets side padding from getDp15 and its
 * background color from the extend entity.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationExtendEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class EatTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private String title;
    private DecorationExtendEntity extendEntity;

    /**
     * extendEntity is dereferenced when vlayout asks for the layout helper, so it must be non-null
     * by then.
     */
    public EatTitleAdapter(String title, DecorationExtendEntity extendEntity) {
        this.title = title;
        this.extendEntity = extendEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setPaddingLeft(DecorationPageManager.getDp15());
        layoutHelper.setPaddingRight(DecorationPageManager.getDp15());
        layoutHelper.setBgColor(extendEntity.getBackgroundColorInt());
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new EatTitleViewHolder(DecorationPageManager.inflateWithParent(viewGroup.getContext(), R.layout.view_decoration_eat_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The listener is set again on every bind. It uses the adapter's title and the holder's
        // context at click time.
        if (viewHolder instanceof EatTitleViewHolder) {
            ((EatTitleViewHolder) viewHolder).more.setOnClickListener(view -> DecorationJumper.getInstance().openEatList(viewHolder.itemView.getContext(), title));
        }
    }

    @Override
    public int getItemCount() {
        // Always one item, whatever the data.
        return 1;
    }

    /**
     * Holder whose only bound view is the more text.
     */
    class EatTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.more)
        TextView more;

        public EatTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
