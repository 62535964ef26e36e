/*
 * Shows a bottom share panel built on the dialog_share_groupon_success layout, which carries two
 * extra text views next to the share grid. The constructor creates the Dialog and styles it from
 * the base color getters. ShareDialogBase.showPlatforms then calls layoutItems and showDialog, and
 * setShareInfo fills the extra texts and can be called before or after showing. Item taps dismiss
 * the dialog first and then forward the platform through notifyListener.
 */
package welrevio.umengcenter.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import welrevio.umengcenter.R;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;

/**
 * 拼团成功分享弹框
 */
public class GrouponSuccessDialog extends ShareDialogBase {

    private Dialog dialog;
    private Context context;

    public GrouponSuccessDialog(Context context) {
        // Falls back to DefaultItemFactory for icons and labels.
        this(context, new DefaultItemFactory());
    }

    public GrouponSuccessDialog(Context context, ItemFactory itemFactory) {
        super(itemFactory);
        this.context = context;
        // Bottom gravity plus the full-width attribute set below pin the panel along the lower
        // screen edge; the window background here is fixed to transparent and cannot be
        // overridden.
        dialog = new Dialog(context, R.style.dialog_bottom);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_share_groupon_success);

        View fenxiang_kuang_bg = dialog.findViewById(R.id.ll_fenxiang_kuang_bg);

        // getBackgroundRes, getButtonTextColor, getButtonColor and getTitleColor are called during
        // construction, so subclass overrides run before subclass fields are initialized.
        fenxiang_kuang_bg.setBackgroundResource(getBackgroundRes());

        Button cancelBtn = (Button)dialog.findViewById(R.id.btn_cancel);

        cancelBtn.setTextColor(ContextCompat.getColor(context,getButtonTextColor()));

        cancelBtn.setBackgroundColor(ContextCompat.getColor(context,getButtonColor()));

        TextView titleTv = (TextView)dialog.findViewById(R.id.tv_title);

        titleTv.setTextColor(ContextCompat.getColor(context,getTitleColor()));

        final WindowManager.LayoutParams lytParam = dialog.getWindow().getAttributes();
        // Matching the display's pixel width makes the window span the full screen.
        lytParam.width = context.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(lytParam);

        ((Button)dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void showDialog() {
        dialog.show();
    }

    @Override
    protected void layoutItems(List<ShareItem> items) {
        // Rows are appended to the container without clearing it, so each call adds to what is
        // already there.
        LinearLayout ll_item_container = (LinearLayout) dialog.findViewById(R.id.ll_item_container);
        int rowNum = 0;
        // Rounds up to rows of five: 11 items gives 11 % 5 = 1, so 11 / 5 + 1 = 3 rows; 3 items
        // gives 1 row; an empty list gives none.
        if (items.size() % 5 == 0) {
            rowNum = items.size() / 5;
        } else {
            rowNum = items.size() / 5 + 1;
        }

        int itemSize = 0;
        LinearLayout.LayoutParams rowParams;
        for (int i = 0; i < rowNum; i++) {
            // 每一行分享布局
            LinearLayout lowLayout = new LinearLayout(context);
            rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lowLayout.setOrientation(LinearLayout.HORIZONTAL);
            lowLayout.setLayoutParams(rowParams);

            // Rows after the first get a gray divider above them and a top margin; the margin is
            // set on the same params object the row already holds, so it takes effect.
            if (i != 0) {
                View v = new View(context);
                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dpToPx(context, 0.5f));
                vp.topMargin = ScreenUtils.dpToPx(context, 15f);
                vp.leftMargin = ScreenUtils.dpToPx(context, 10f);
                vp.rightMargin = ScreenUtils.dpToPx(context, 10f);
                v.setBackgroundColor(Color.parseColor("#DDDDDD"));
                v.setLayoutParams(vp);
                ll_item_container.addView(v);
                rowParams.topMargin = ScreenUtils.dpToPx(context, 15f);
            }

            ll_item_container.addView(lowLayout);

            int itemNum = 5;
            if (i == rowNum - 1) {
                // With 11 items the third row gets 11 - 2 * 5 = 1 filled cell.
                itemNum = items.size() - i * 5; // 最后一行分享个数
            }

            // Five weighted cells are always added, and the unfilled ones stay empty so the
            // columns line up with full rows.
            for (int j = 0; j < 5; j++) {
                FrameLayout layout = new FrameLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                layout.setLayoutParams(layoutParams);

                if (j < itemNum) {
                    View view = View.inflate(context,
                            R.layout.layout_base_share_item, null);
                    ImageView item_icon = (ImageView) view
                            .findViewById(R.id.iv_item_icon);
                    TextView item_name = (TextView) view
                            .findViewById(R.id.tv_item_name);
                    // itemSize indexes items across all rows and advances once per filled cell.
                    final ShareItem item = items.get(itemSize);
                    item_name.setText(item.label);
                    // A positive iconRes wins over the icon drawable.
                    if (item.iconRes > 0) {
                        item_icon.setImageResource(item.iconRes);
                    } else {
                        item_icon.setImageDrawable(item.icon);
                    }
                    // 每一个分享对象在FrameLayout中居中
                    FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    view.setLayoutParams(itemParams);
                    layout.addView(view);

                    // Dismissing before notifying means the listener runs with the panel already
                    // closing.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            notifyListener(item.platform);
                        }
                    });

                    itemSize++;
                }

                lowLayout.addView(layout);
            }

        }
    }

    /**
     * 展示分享提示文描述
     * @param noticeNum
     * @param totalDiscountMoney
     */
    public void setShareInfo(String noticeNum,String totalDiscountMoney){
        // Views are looked up on each call, so this works whether or not showPlatforms has run
        // yet.
        TextView tv_title = (TextView)dialog.findViewById(R.id.tv_title);
        TextView tv_notice_num = (TextView)dialog.findViewById(R.id.dialog_share_peopleNum_tv);
        TextView tv_total_discount_money = (TextView)dialog.findViewById(R.id.dialog_share_tip_tv);
        // The dismiss handler on groupon_pay_success_ll is only attached once setShareInfo has
        // been called.
        dialog.findViewById(R.id.groupon_pay_success_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //标题
        tv_title.setText("分享到");

        // Both texts are handed to StringUtils.setText unchanged.
        StringUtils.setText(tv_notice_num, noticeNum);

        StringUtils.setText(tv_total_discount_money, totalDiscountMoney);

    }

}
