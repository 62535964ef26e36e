/*
 * Binds task-center rows from TaskItemEntity and turns each row's action button into a router to
 * the screen where that task can be done. The button's label, color and enabled state come from
 * the item's buttonType, and a status badge appears only when listType is 0. A click branches
 * first on buttonType and then on ruleType to open a detail, product, shop, decoration,
 * topic-share or invite screen, or to hand the item to an OnTaskClickListener. Views are fully
 * reset on each bind because rows are recycled.
 */
package app.valrelin.business.taskcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationSecondActivity;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.business.taskcenter.TaskDetailActivity;
import app.valrelin.business.topic_share.TopicShareActivity;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.TaskItemEntity;
import app.valrelin.new_view.invite_vip.InviteVipActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

/**
 * Description ：任务列表
 */

public class TaskAdapter extends BaseMultiItemQuickAdapter<TaskItemEntity, BaseViewHolder> {

    /**
     * Used for image loading, resource lookups and starting every destination screen.
     */
    private Context context;
    private OnTaskClickListener listener;
    /**
     * A value of 0 enables the status badge, and together with fromHome it decides the flag passed
     * to TaskDetailActivity.
     */
    private int listType;
    private boolean fromHome;

    public TaskAdapter(Context applicationContext, int listType, List<TaskItemEntity> data, boolean fromHome) {
        super(data);
        // Registers the single row layout under item type 0.
        addItemType(0, R.layout.item_rv_task_center);
        this.context = applicationContext;
        this.listType = listType;
        this.fromHome = fromHome;
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskItemEntity item) {
        ImageView iv_taskPic = helper.getView(R.id.iv_taskPic);
        TextView tv_taskStatus = helper.getView(R.id.tv_taskStatus);
        TextView tv_taskTitle = helper.getView(R.id.tv_taskTitle);
        TextView tv_progress = helper.getView(R.id.tv_progress);
        TextView tv_endDate = helper.getView(R.id.tv_endDate);
        TextView tv_go = helper.getView(R.id.tv_go);
        ImageView iv_mask = helper.getView(R.id.iv_mask);

        if (item != null) {
            Glide.with(context)
                    .load(StringUtils.nullToEmpty(item.getImgUrl()))
                    .into(iv_taskPic);

            tv_taskTitle.setText(StringUtils.nullToEmpty(item.getName()));
            tv_endDate.setText(StringUtils.nullToEmpty(item.getTimeDesc()));
            tv_progress.setText(StringUtils.nullToEmpty(item.getProgressDesc()));

            // Null becomes empty so the equals checks below and in the click handler cannot throw.
            // An empty or unknown value falls through to the details style.
            String buttonType = StringUtils.nullToEmpty(item.getButtonType());
            //2未开始 3去完成 4已完成，其余为查看详情
            if (buttonType.equals("2")) {
                tv_go.setText("未开始");
                // The button is disabled, so a not-started task ignores taps, and the click
                // handler has no branch for 2 either.
                tv_go.setEnabled(false);
                tv_go.setTextColor(Color.parseColor("#ffffff"));
                tv_go.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_13_b2b2b2));
            } else if (buttonType.equals("3")) {
                tv_go.setText("去完成");
                tv_go.setEnabled(true);
                tv_go.setTextColor(Color.parseColor("#d7000f"));
                tv_go.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_13_d7000f_00ffffff));
            } else if (buttonType.equals("4")) {
                tv_go.setText("已完成");
                tv_go.setTextColor(Color.parseColor("#ffffff"));
                tv_go.setEnabled(true);
                tv_go.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_13_d7000f));
            } else {
                // This default style covers 1, the value the click handler routes to
                // TaskDetailActivity. Any unlisted value shows the same label but does nothing
                // when tapped.
                tv_go.setText("查看详情");
                tv_go.setEnabled(true);
                tv_go.setTextColor(Color.parseColor("#ffffff"));
                tv_go.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_13_d7000f));
            }


            // Colors and the mask are reset on every bind so a recycled row never keeps another
            // item's styling.
            tv_taskTitle.setTextColor(context.getResources().getColor(R.color.tv_color_222_two));
            tv_endDate.setTextColor(context.getResources().getColor(R.color.tv_color_222_two));
            tv_progress.setTextColor(context.getResources().getColor(R.color.d70000f));
            iv_mask.setVisibility(View.GONE);

            // The badge background follows statusNum 1, 2 or 3, and any other value uses the
            // loading label.
            if (listType == 0 && !StringUtils.isEmpty(item.getStatusDesc())) {
                tv_taskStatus.setVisibility(View.VISIBLE);
                tv_taskStatus.setText(item.getStatusDesc());
                if (item.getStatusNum().equals("1")) {
                    tv_taskStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_no_start_text_label));
                } else if (item.getStatusNum().equals("2")) {
                    tv_taskStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_will_time_out_text_label));
                } else if (item.getStatusNum().equals("3")) {
                    tv_taskStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_time_out_text_label));
                }else {
                    tv_taskStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_loading_text_label));
                }
            } else {
                tv_taskStatus.setVisibility(View.GONE);
            }
            //任务类型
            int ruleType = item.getRuleType();
            // targetId is used only by ruleType 3, where a non-empty value other than 0 names a
            // decoration page.
            String targetId = item.getTargetId();
            String storeCommodityId = item.getStoreCommodityId();//商品id

            // The listener is replaced on each bind and captures this item's buttonType, ruleType
            // and ids, so a recycled button always acts on the row it now shows.
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonType.equals("1")) {
                        // The detail screen is told it was opened from the home list only when
                        // fromHome is set and listType is 0.
                        TaskDetailActivity.start(context, item.getRuleId(), fromHome && listType == 0);
                    } else if (buttonType.equals("3") || buttonType.equals("4")) {
                        switch (ruleType) {
                            case 1:
                            case 2:
                                // A missing id or the literal 0 means no specific product, so
                                // ruleType 1 and 2 fall back to the shop's classification page.
                                if (!StringUtils.isEmpty(storeCommodityId) && !storeCommodityId.equals("0")) {
                                    ProductDetailActivity.start(context, storeCommodityId);
                                } else {//跳转分类商品列表
                                    Intent intent = new Intent(context, MicroShopActivity.class);
                                    intent.putExtra("page_FROM","page_classification");
                                    context.startActivity(intent);
                                }
                                break;
                            case 3:
                                if (!StringUtils.isEmpty(targetId) && !targetId.equals("0")) {
                                    Intent i = new Intent();
                                    i.setClass(context, DecorationSecondActivity.class);
                                    // The decoration page id travels through AppSettings rather
                                    // than the intent, so it has to be stored before the activity
                                    // starts.
                                    AppSettings.setPageId(targetId);
                                    context.startActivity(i);
                                } else {//跳转专题分享
                                    Intent i = new Intent();
                                    i.setClass(context, TopicShareActivity.class);
                                    context.startActivity(i);
                                }
                                break;
                            case 4:
                                Intent regInvite = new Intent(context, InviteVipActivity.class);
                                // ruleType 4 and 5 open the same invite screen, told apart only by
                                // invite_vip_type 1 or 2.
                                regInvite.putExtra("invite_vip_type", 1);
                                context.startActivity(regInvite);
                                break;
                            case 5:
                                Intent platInvite = new Intent(context, InviteVipActivity.class);
                                platInvite.putExtra("invite_vip_type", 2);
                                context.startActivity(platInvite);
                                break;
                            case 6:
                                if (listener != null){
                                    // ruleType 6 has no screen of its own here; the host decides
                                    // what to do, and without a listener the tap is ignored.
                                    listener.onTaskClick(item);
                                }
                                break;
                            case 7:
                                Intent mshop = new Intent(context, MicroShopActivity.class);
                                mshop.putExtra("page_FROM", "page_micro_shop");
                                context.startActivity(mshop);
                                break;
                            default:
                                // Unknown rule types do nothing, even when the button is enabled.
                                break;
                        }
                    }
                }
            });

        }
    }

    public interface OnTaskClickListener {
        void onTaskClick(TaskItemEntity taskItemEntity);
    }
}
