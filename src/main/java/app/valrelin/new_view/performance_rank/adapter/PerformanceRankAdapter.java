/*
 * Binds rows of a performance ranking list, one `ListBean` per row, into a single row layout.
 * `convert` fills each recycled holder from scratch: a rank badge or number, a round avatar, the
 * name, the money text and an optional title. It also hides the divider on the last row. One
 * lazily built set of Glide options is shared by every row.
 */
package app.valrelin.new_view.performance_rank.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.PerformanceRankEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class PerformanceRankAdapter extends BaseMultiItemQuickAdapter<PerformanceRankEntity.ResListBean.ListBean,BaseViewHolder> {
    /**
     * This is built on the first bind and then reused for every later row, so the center-crop plus
     * circle-crop transform is created once.
     */
    private RequestOptions requestOptions;
    public PerformanceRankAdapter(List<PerformanceRankEntity.ResListBean.ListBean> list) {
        super(list);
        // Only item type 0 is registered, so a bean is inflated with this layout only when its
        // item type is 0.
        addItemType(0, R.layout.item_performance_ranking_new);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, PerformanceRankEntity.ResListBean.ListBean item) {
        TextView tvRank= holder.getView(R.id.guideRank);
        ImageView guideHead= holder.getView(R.id.guideHead);
        TextView guideName= holder.getView(R.id.guideName);
        TextView guideCommission= holder.getView(R.id.guideCommission);
        View line=holder.getView(R.id.line);

        // The adapter position is used only to decide whether this is the last row for the
        // divider.
        int position=holder.getAdapterPosition();

        // Ranks 1 to 3 show a medal drawable and clear the text, so a recycled holder keeps no old
        // number on top of the medal.
        if (item.getRanking()==1){
            tvRank.setText("");
            tvRank.setBackgroundResource(R.drawable.icon_champion);
        }else if (item.getRanking()==2){
            tvRank.setText("");
            tvRank.setBackgroundResource(R.drawable.icon_runner_up);
        }else if (item.getRanking()==3){
            tvRank.setText("");
            tvRank.setBackgroundResource(R.drawable.icon_sru);
        }else {
            // Larger ranks are capped for width: ranking 1000 shows "999+", while 42 shows "42".
            // The background is then cleared because a recycled holder may still carry a medal.
            if (item.getRanking() > 999)
                tvRank.setText("999+");
            else
                tvRank.setText(item.getRanking() + "");
            tvRank.setBackground(null);
        }

        // the last row shows no divider
        line.setVisibility(position==getData().size()-1?View.GONE:View.VISIBLE);

        if (requestOptions == null) {
            requestOptions = GlideOptions.transformOptions(
                    new CenterCrop(),
                    new CircleCrop()
            );
        }

        // An empty logo falls back to a default drawable through the same options, so the
        // placeholder is also cropped to a circle.
        if (!TextUtils.isEmpty(item.getCustomerLogo())) {
            DecorationPageManager.loadImage(mContext, item.getCustomerLogo(), guideHead,  0, 0, requestOptions,null);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.img_default_customer)
                    .apply(requestOptions)
                    .into(guideHead);
        }

        guideName.setText(item.getCustomerName());
        guideCommission.setText(item.getMoney1());

        TextView tvUserTitle = holder.getView(R.id.guideTitle);
        // Visibility is set on both branches because a recycled holder may come from a row whose
        // title was hidden.
        if (TextUtils.isEmpty(item.getUserTitle()))
            tvUserTitle.setVisibility(View.GONE);
        else {
            tvUserTitle.setVisibility(View.VISIBLE);
            tvUserTitle.setText(StringUtils.toDisplayText(item.getUserTitle()));
        }
    }
}
