/*
 * Renders the invite-records list as two row kinds, chosen by each ListBean's item type. One
 * header row shows the total count, and record rows show avatar, name and pay time. The activity
 * puts a synthetic header bean first in the list, so the adapter itself never inserts a header.
 */
package app.valrelin.new_view.invite_vip;

import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.InviteWhiteVipRecordsEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteRecordsAdapter extends BaseMultiItemQuickAdapter<InviteWhiteVipRecordsEntity.ListBean, BaseViewHolder> {
    /**
     * These item-type values map to the two layouts registered in the constructor, and convert
     * switches on the same values.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM   = 1;

    public InviteRecordsAdapter(List<InviteWhiteVipRecordsEntity.ListBean> data) {
        super(data);
        this.addItemType(TYPE_HEADER, R.layout.item_invite_white_header);
        this.addItemType(TYPE_ITEM, R.layout.item_appshare);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InviteWhiteVipRecordsEntity.ListBean disCountTypeEntity) {
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_HEADER:
                TextView tvTotal = baseViewHolder.getView(R.id.tv_totalInviteCount);
                // Only the total is read from the header bean; the activity sets it as a string.
                tvTotal.setText("共邀请成功" + disCountTypeEntity.getTotal() + "次");
                break;
            case TYPE_ITEM:
                CircleImageView ivHead = baseViewHolder.getView(R.id.iv_head);
                TextView tvNick = baseViewHolder.getView(R.id.tv_nick);
                TextView time = baseViewHolder.getView(R.id.tv_time);
                ImageLoader.getInstance().displayImage(disCountTypeEntity.getCustomerLogo(), R.drawable.img_default_customer, ivHead);
                tvNick.setText(disCountTypeEntity.getCustomerName());
                time.setText(disCountTypeEntity.getPayTime());
                break;
        }

    }
}
