/*
 * Renders each guide row in item_guidersalelist: a circle-cropped head image loaded with Glide,
 * the guide's name, and the share count and performance total in labelled strings. When the name
 * is empty, the phone number is shown instead. Taps on iv_todetail are registered as child clicks,
 * so the owner's child-click listener decides what a detail tap does.
 */
package app.valrelin.new_view.databoard;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.entity.GuideVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuideListAdapter extends BaseMultiItemQuickAdapter<GuideVo, BaseViewHolder> {
    private Context context;

    public GuideListAdapter(Context context, List<GuideVo> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_guidersalelist);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideVo item) {
        ImageView iconView = (ImageView) helper.getView(R.id.iv_head);
        Glide.with(context).load(item.getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconView);
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // phone number.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getGuideName()) ? item.getPhone() : item.getGuideName())
                .setText(R.id.tv_share, String.format("分享记录：%s次", item.getShareNum()))
                .setText(R.id.tv_performance, String.format("业绩总额：%s", item.getPerformance()))
                .addOnClickListener(R.id.iv_todetail);
    }
}
