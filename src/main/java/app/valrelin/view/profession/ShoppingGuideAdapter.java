/*
 * Binds each platinum member entry to the item_shoppingguide row: the customer name, the fixed
 * label "白金会员" and the logo, which falls back to a default guide image.
 */
package app.valrelin.view.profession;

import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.MyShoppingTotalPlatinumEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class ShoppingGuideAdapter extends BaseMultiItemQuickAdapter<MyShoppingTotalPlatinumEntity.MsgsBean.ListBean, BaseViewHolder> {
    public ShoppingGuideAdapter(List<MyShoppingTotalPlatinumEntity.MsgsBean.ListBean> data) {
        super( data);
        //viewType 设置
        addItemType(0, R.layout.item_shoppingguide);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShoppingTotalPlatinumEntity.MsgsBean.ListBean item) {
        //头像
        ImageView portrait = helper.getView(R.id.iv_portrait);
        //名字
        TextView txt_name = helper.getView(R.id.txt_name);
        //类型
        TextView txt_type = helper.getView(R.id.txt_type);

        // A name that StringUtils.isEmpty rejects is shown as blank text; any other name is shown
        // as it is.
        txt_name.setText(StringUtils.isEmpty(item.getCustomerName()) ? "" : item.getCustomerName());
        txt_type.setText("白金会员");

        ImageLoader.getInstance().displayImage(item.getCustomerLogo(), R.drawable.img_default_guider, portrait);
    }
}
