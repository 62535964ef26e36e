/*
 * Shows one row per customer group on the give-coupon-by-group screen and turns a tap into the
 * start of GiveCouponActivity for that group. The hosting screen passes the coupon number and
 * quantity through the setters and the group list through setRecords. The click handler reads the
 * coupon fields at the moment a row is tapped, so later setter calls also reach rows already on
 * screen.
 */
package app.valrelin.business.give_coupon.group;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.give_coupon.GiveCouponActivity;
import app.valrelin.entity.CustomerGroupEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.toast.ToastUtils;

import java.util.List;

public class CouponGroupAdapter extends RecyclerView.Adapter<CouponGroupAdapter.CouponGroupViewHolder> {

    private List<CustomerGroupEntity.RecordsBean> records;
    private String couponNo;
    private int couponNum;
    public void setCouponNo(String couponNo){
        this.couponNo = couponNo;
    }

    public void setCouponNum(int couponNum){
        this.couponNum = couponNum;
    }

    /**
     * Replaces the list reference and redraws every row. Null is accepted and makes getItemCount
     * report zero.
     */
    public void setRecords(List<CustomerGroupEntity.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public CouponGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.item_coupon_customer_group, parent, false);
        return new CouponGroupViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CouponGroupViewHolder holder, int position) {
        if(records == null){
            return;
        }
        Context context = holder.item.getContext();
        // position is bounded by getItemCount, which follows records.size(), so it is in range for
        // the current list.
        CustomerGroupEntity.RecordsBean record = records.get(position);
        if(record == null){
            return;
        }
        holder.groupName.setText(record.getGroupName());
        // The member count gets a fixed suffix; for example, 12 members is shown as "12位会员".
        holder.numberCount.setText(record.getUserNum() + "位会员");
        String groupDes = "";
        // Group type "0" is labelled as a custom group and "1" as a smart group. Any other value
        // leaves the description blank.
        switch (record.getGroupType()) {
            case "0":
                groupDes = "自定义分组";
                break;
            case "1":
                groupDes = "智能分组";
                break;
        }
        holder.groupDes.setText(groupDes);

        holder.item.setOnClickListener(v-> {
            // Only groups with at least one member open the giving screen; an empty group shows a
            // toast instead. The group id is turned into a string by concatenation and sent as
            // extra_data.
            if(record.getUserNum() > 0){
                Intent intent = new Intent(context, GiveCouponActivity.class);
                intent.putExtra("extra_data", record.getStoreUserGroupId() + "");
                intent.putExtra("coupon_num", couponNum);
                intent.putExtra("coupon_no", couponNo);
                context.startActivity(intent);
            }else{
                ToastUtils.show(context,"该群组下无会员");
            }
        });
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    class CouponGroupViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.groupHead)
        ImageView groupHead;
        @Bind(R.id.groupName)
        TextView groupName;
        @Bind(R.id.numberCount)
        TextView numberCount;
        @Bind(R.id.groupDes)
        TextView groupDes;
        @Bind(R.id.item)
        ConstraintLayout item;

        public CouponGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
