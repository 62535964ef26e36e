/*
 * RecyclerView adapter that renders TargetEntity rows with a single item layout. For each row it
 * loads the image through Glide with rounded corners and fills in a name label plus share-count
 * and distribution-count labels. Taps on the detail icon are not handled here; they are exposed as
 * child clicks through the adapter's listener mechanism.
 */
package app.valrelin.new_view.databoard;

import android.content.Context;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.entity.TargetEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class TargetAdapter extends BaseMultiItemQuickAdapter<TargetEntity, BaseViewHolder> {

    private Context context;

    public TargetAdapter(Context context, List<TargetEntity> data) {
        super(data);
        this.context = context;
        // Only item type 0 is registered, so rows must report type 0 to get this layout.
        addItemType(0, R.layout.item_targetlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetEntity item) {
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
        // The corner radius comes from the dp_5 dimension, converted to pixels and truncated to an
        // int.
        Glide
                .with(context)
                .load(item.getTargetImg())
                .apply(RequestOptions
                        .bitmapTransform(new RoundedCorners((int) context.getResources().getDimension(R.dimen.dp_5))))
                .into(iv_head);
        helper.setText(R.id.tv_name, StringUtils.toDisplayText(item.getTargetName()));
        // Counts are inserted with %s, so whatever text form the getters' values produce is what
        // appears.
        helper.setText(R.id.tv_share, String.format("分享记录：%s次", item.getShareNum()));
        helper.setText(R.id.tv_performance, String.format("分销销量：%s", item.getDistributionNum()));
        // Registers the detail icon for the adapter's child-click callback, so the owner of the
        // adapter decides what a tap does.
        helper.addOnClickListener(R.id.iv_todetail);

    }
}
