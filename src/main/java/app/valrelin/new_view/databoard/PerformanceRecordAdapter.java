/*
 * Renders each performance record in item_performancerecord with a circle-cropped head image, the
 * record's name, its order pay time and its count. DistributionDetailsActivity adds a header above
 * these rows and feeds pages through setNewData and addData.
 */
package app.valrelin.new_view.databoard;

import android.content.Context;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.PerformanceRecordBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class PerformanceRecordAdapter extends BaseMultiItemQuickAdapter<PerformanceRecordBean, BaseViewHolder> {
    private Context context;

    public PerformanceRecordAdapter(Context context, List<PerformanceRecordBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_performancerecord);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerformanceRecordBean bean) {
        ImageView iconView = (ImageView) helper.getView(R.id.iv_head);
        Glide.with(context).load(bean.getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconView);
        // Name and pay time go through StringUtils.nullToEmpty, and the count through
        // StringUtils.formatNumber, before they are set on their views.
        helper.setText(R.id.tv_name, StringUtils.nullToEmpty(bean.getName()))
                .setText(R.id.tv_orderPayTime, "下单时间 " + StringUtils.nullToEmpty(bean.getOrderPayTime()))
                .setText(R.id.tv_performance, "销量：" + StringUtils.formatNumber(bean.getNum()));
    }
}
