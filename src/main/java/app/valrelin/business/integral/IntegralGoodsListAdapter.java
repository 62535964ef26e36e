/*
 * Renders each points record as a row showing its obtain-type text, its shown points amount with
 * the points suffix, and its creation time.
 */
package app.valrelin.business.integral;

import android.support.annotation.Nullable;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.PointsResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralGoodsListAdapter extends BaseMultiItemQuickAdapter<PointsResult.ListBean,BaseViewHolder> {

    public IntegralGoodsListAdapter(@Nullable List<PointsResult.ListBean> dataList) {
        super(dataList);
        // Only item type 0 is registered, so each ListBean must report item type 0 to be drawn
        // with this layout.
        addItemType(0, R.layout.item_integral_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsResult.ListBean item) {
        TextView tv_integral_goods_points = (TextView) helper.getView(R.id.tv_integral_goods_points);
        TextView tv_integral_goods_points_number = (TextView) helper.getView(R.id.tv_integral_goods_points_number);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        tv_integral_goods_points.setText(item.getIntegralObtainType());
        // For example, a shown amount of 20 becomes "20积分".
        tv_integral_goods_points_number.setText(item.getShowIntegralNum()+"积分");
        tv_time.setText(item.getCreateTime());
    }
}
