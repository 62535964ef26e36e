/*
 * Renders a single title row for a coupon section inside a vlayout DelegateAdapter: title,
 * subtitle and an optional "all" link that jumps through DecorationJumper. The row exists only
 * while a decoration is set and show() has been called. hide() removes it again, and both refresh
 * the adapter. The decoration's color becomes the background of the SingleLayoutHelper.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.CouponSecondDecoration;
import app.valrelin.entity.DecorationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class CouponSecondTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private CouponSecondDecoration decoration;
    private DecorationEntity.DecorationModule decorationModule;

    /**
     * Starts false, so the row stays hidden until show() is called.
     */
    private boolean visible = false;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTitleViewHolder((CouponSecondTitleViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTitleViewHolder(parent,viewType);
    }

    public CouponSecondTitleAdapter(CouponSecondDecoration decoration) {
        this.decoration = decoration;
    }

    /**
     * notifyDataSetChanged makes the parent query getItemCount again, and that count flips between
     * 0 and 1 with this flag.
     */
    public void show(){
        visible = true;
        notifyDataSetChanged();
    }

    public void hide(){
        visible = false;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper  = new SingleLayoutHelper();
        // getColor must be a string Color.parseColor accepts, such as "#FF0000". A null decoration
        // leaves the helper's default background.
        if (decoration != null) layoutHelper.setBgColor(Color.parseColor(decoration.getColor()));
        return layoutHelper;
    }

    public void setDecorationModule(DecorationEntity.DecorationModule decorationModule) {
        this.decorationModule = decorationModule;
    }

    @NonNull
    public CouponSecondTitleViewHolder createTitleViewHolder(@NonNull ViewGroup parent, int viewType) {
        View target = DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_decoration_coupon_second_title, parent, false);
        return new CouponSecondTitleViewHolder(target);
    }

    public void bindTitleViewHolder(@NonNull CouponSecondTitleViewHolder holder, int position) {
        if (decoration != null) {
            Context context = holder.itemView.getContext();
            holder.title.setText(decoration.getTitle());
            holder.subTitle.setText(decoration.getSubtitle());
            DecorationEntity.DecorationDetail detail = decoration.getDetail();
            // 当前链接类型为 1 的时候，不显示详情链接
            if (detail != null && detail.getLinkType() != 1){
                holder.all.setVisibility(View.VISIBLE);
            } else {
               holder.all.setVisibility(View.GONE);
            }
            // The listener is set whatever the visibility. It reads getDetail again at click time
            // and passes the module from setDecorationModule, which is still null if that setter
            // was never called.
            holder.all.setOnClickListener(v->DecorationJumper.getInstance().jumpFromModule(context,decoration.getDetail(),decorationModule));
        }
    }

    @Override
    public int getItemCount() {
        // Both conditions are needed: a decoration with visible false gives 0 rows, and so does
        // visible true with no decoration.
        return decoration != null && visible ? 1 : 0;
    }

    /**
     * Inner holder whose three text views are filled by ButterKnife.bind in its constructor.
     */
    class CouponSecondTitleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.subTitle)
        TextView subTitle;
        @Bind(R.id.all)
        TextView all;

        public CouponSecondTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
