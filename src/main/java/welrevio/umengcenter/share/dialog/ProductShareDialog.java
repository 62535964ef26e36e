/*
 * Shows a bottom share panel on the dialog_product_share layout. It adds a headline (tv_tip) and
 * description lines, which the show* methods fill with commission, points or publish-success text.
 * ShareDialogBase.showPlatforms drives the panel: layoutItems builds rows of five items, then
 * showDialog displays the Dialog created in the constructor. The text methods highlight a number
 * inside a fixed Chinese sentence by character offsets, so each offset is tied to the exact
 * wording in front of it. Item taps dismiss the dialog and then report the platform through
 * notifyListener.
 */
package welrevio.umengcenter.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import welrevio.umengcenter.R;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;

/**
 * Description: 分享弹框
 */

public class ProductShareDialog extends ShareDialogBase {

    private Dialog dialog;
    private Context context;

    /**
     * Values for the dialogType argument of the points methods; any value other than TYPE_PRODUCT
     * takes the article wording branch.
     */
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_ARTICLE = 2;

    public ProductShareDialog(Context context, ItemFactory itemFactory) {
        super(itemFactory);
        this.context = context;
        // The window is anchored to the bottom with a transparent background and widened to the
        // display's pixel width; only the panel background goes through an overridable getter
        // here.
        dialog = new Dialog(context, R.style.dialog_bottom);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_product_share);
        final WindowManager.LayoutParams lytParam = dialog.getWindow().getAttributes();
        lytParam.width = context.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(lytParam);

        // The close control is an ImageView that only dismisses the dialog; the ShareListener is
        // not notified.
        android.widget.ImageView tv_close = (android.widget.ImageView) dialog.findViewById(welrevio.umengcenter.R.id.iv_cancel);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout bd_parent= (LinearLayout) dialog.findViewById(R.id.ll_tankuang_parent);
        // getBackgroundRes is called during construction, so a subclass override runs before
        // subclass fields are initialized.
        bd_parent.setBackgroundResource(getBackgroundRes());

    }

    public ProductShareDialog(Context context) {
        // Falls back to DefaultItemFactory for icons and labels.
        this(context, new DefaultItemFactory());
    }

    @Override
    protected void showDialog() {
        dialog.show();
    }

    @Override
    protected void layoutItems(List<ShareItem> items) {
        // Rows are appended to the container without clearing it, so repeated calls accumulate
        // rows.
        LinearLayout ll_item_container = (LinearLayout) dialog
                .findViewById(R.id.ll_item_container);
        int rowNum = 0;
        // Rounds up to rows of five: 5 items gives exactly 1 row whose last-row count is 5 - 0 * 5
        // = 5; 6 items gives 2 rows, the second holding 1 item.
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

            // Rows after the first get a gray divider and a top margin; the margin is written into
            // the params object the row already holds.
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
                itemNum = items.size() - i * 5; // 最后一行分享个数
            }

            // Five weighted cells per row keep column widths equal even when the last row is
            // short.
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
                    // itemSize indexes items across rows and advances only for filled cells.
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

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed first, and then the tapped platform is
                            // reported.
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
     * 分享弹框的提示信息
     *
     * @param profit
     */
    public void showCommission(String profit) {
        // An empty profit becomes "", so the sentence and headline show no number.
        if (StringUtils.isEmpty(profit)) {
            profit = "";
        }
        TextView tv_tip = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_tip);
        TextView tv_desc = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_desc);
        tv_tip.setTextColor(ContextCompat.getColor(context,getTitleColor()));

        String desc = String.format("分享该商品给好友购买，您就能赚约%s元的佣金\n（实际佣金将和顾客最终的成交价相关，略有起伏）",profit);
        // The 16 characters before %s put the profit at index 16; for profit "12.50" the highlight
        // covers 16 to 21.
        int start = 16;//约
        int end = profit == null ? 0 : start + profit.length();
        SpannableStringBuilder profitText = SpannableUtils.applyColor(desc, context.getResources().getColor(R.color.main_color), start, end);
        // For a zero profit ("0.00" or "0.00-0.00") the headline is hidden and tv_desc keeps
        // whatever text it had; otherwise tv_desc gets the highlighted sentence.
        if ("0.00".equals(profit) || "0.00-0.00".equals(profit)) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_desc.setText(profitText);
        }

        // The headline text is set in both cases, even when it was just hidden.
        tv_tip.setText(String.format("赚%s", profit));
    }


    public void showPoints(int points, int dayMax, int dialogType) {
        TextView tv_tip = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_tip);
        TextView tv_desc = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_desc);

        // The headline shows the points with a plus sign, e.g. 5 gives "+5积分".
        tv_tip.setText("+" +points + "积分");

        // The two branches differ only in a two-character word of equal length, so both use the
        // same offset.
        if (dialogType == TYPE_PRODUCT) {

            String dayMaxStr = "" + dayMax;
            String desc = "分享商品返回本应用即可获得积分，每日上限" + dayMaxStr + "积分";
            // The 20 characters before the number put dayMax at index 20; dayMax 30 highlights 20
            // to 22.
            int start = 20;
            int end = start + dayMaxStr.length();
            SpannableStringBuilder style = SpannableUtils.applyColor(desc, context.getResources().getColor(R.color.main_color), start, end);
            tv_desc.setText(style);
        } else {
            String dayMaxStr = "" + dayMax;
            String desc = "分享资讯返回本应用即可获得积分，每日上限" + dayMaxStr + "积分";
            int start = 20;
            int end = start + dayMaxStr.length();
            SpannableStringBuilder style = SpannableUtils.applyColor(desc, context.getResources().getColor(R.color.main_color), start, end);
            tv_desc.setText(style);
        }
    }

    /**
     * 分享积分信息文案提示
     *
     * @param points 即将获得积分
     * @param dayMax 每日分享上限
     * @param dialogType 分享类型（TYPE_PRODUCT:商品，其他:对应资讯）
     */
    public void showPointsTips(String points, String dayMax, int dialogType) {
        TextView tv_tip = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_tip);//获取到的积分
        TextView tv_desc = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_desc);//积分提示
        TextView tv_desc2 = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_tip_0);//积分提示

        tv_tip.setText("+" + points + "积分");

        // The resource text follows each number, and the highlight ranges cover only the number,
        // so its content does not shift any offset.
        String point = context.getResources().getString(R.string.share_tip_jifen_show);//积分两字

        // Both branches hide tv_tip and show tv_tip_0, so the "+N积分" text set above is not visible
        // after this call.
        if (dialogType == TYPE_PRODUCT) {
            tv_tip.setVisibility(View.GONE);
            tv_desc2.setVisibility(View.VISIBLE);

            String Pointsm = points + point + ",";
            // The 13-character prefix puts points at index 13; points "5" highlights 13 to 14.
            // points and dayMax must be non-null because their lengths are read.
            CharSequence ch = SpannableUtils.applyColor("分享商品返回本应用即可获得" + Pointsm, context.getResources().getColor(R.color.viewpage_tab_text_and_line_c), 13, points.length() + 13);
            tv_desc2.setText(ch);

            String dayMaxStr = "" + dayMax;
            String desc = "每日上限" + dayMaxStr + point;
            // "每日上限" is four characters, so dayMax starts at index 4; dayMax "50" highlights 4 to
            // 6.
            int start = 4;
            int end = start + dayMaxStr.length();
            SpannableStringBuilder style = SpannableUtils.applyColor(desc, context.getResources().getColor(R.color.viewpage_tab_text_and_line_c), start, end);
            tv_desc.setText(style);


        } else {
            tv_tip.setVisibility(View.GONE);
            tv_desc2.setVisibility(View.VISIBLE);

            // This branch ends with a literal "积分," instead of the share_tip_jifen_show resource.
            CharSequence ch = SpannableUtils.applyColor("分享资讯返回本应用即可获得" + points + "积分,", context.getResources().getColor(R.color.viewpage_tab_text_and_line_c), 13, points.length() + 13);
            tv_desc2.setText(ch);

            String dayMaxStr = "" + dayMax;
            String desc = "每日上限" + dayMaxStr + point;
            int start = 4;
            int end = start + dayMaxStr.length();
            SpannableStringBuilder style = SpannableUtils.applyColor(desc, context.getResources().getColor(R.color.viewpage_tab_text_and_line_c), start, end);
            tv_desc.setText(style);
        }
    }

    /**
     * 购买分享的积分信息文案提示
     *
     * @param points         即将获得积分
     * @param dayMax         每日分享上限
     * @param dialogType     分享类型（TYPE_PRODUCT:商品，其他:对应资讯）
     * @param purchasePoints 购买后可获赠积分
     */
    public void showPurchasePointsTips(String points, String dayMax, int dialogType, String purchasePoints) {
        TextView tv_tip = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_tip);//获取到的积分
        TextView tv_desc = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_desc);//积分提示
        TextView tv_desc2 = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_desc2);//积分提示
        TextView tv_desc3 = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_tip_0);//积分提示

        tv_tip.setText("+" + points + "积分");

        String point = context.getResources().getString(R.string.share_tip_jifen_show);//积分两字

        if (dialogType == TYPE_PRODUCT) {
            // The share and purchase lines appear only when purchasePoints is non-empty; otherwise
            // the visibility of tv_tip, tv_tip_0 and tv_desc2 is left as it was.
            if (!StringUtils.isEmpty(purchasePoints)) {
                tv_tip.setVisibility(View.GONE);
                tv_desc3.setVisibility(View.VISIBLE);

                String Pointsm = points + point + "，";
                CharSequence ch = SpannableUtils.applyColor("分享商品返回本应用即可获得" + Pointsm, context.getResources().getColor(R.color.viewpage_tab_text_and_line_c), 13, points.length() + 13);
                tv_desc3.setText(ch);

                tv_desc2.setVisibility(View.VISIBLE);
                String desc2 = "成功购买,再奖励" + purchasePoints + point;
                // "成功购买,再奖励" is eight characters, so purchasePoints "100" highlights 8 to 11.
                int start2 = 8;
                int end2 = start2 + purchasePoints.length();
                SpannableStringBuilder style2 = SpannableUtils.applyColor(desc2, context.getResources().getColor(R.color.viewpage_tab_text_and_line_c), start2, end2);
                tv_desc2.setText(style2);
            }

            // dayMax is used directly here, so it must be non-null; the highlight spans 4 to 4
            // plus its length.
            String desc = "每日上限" + dayMax + point + ";";
            int start = 4;
            int end = start + dayMax.length();
            SpannableStringBuilder style = SpannableUtils.applyColor(desc, context.getResources().getColor(R.color.viewpage_tab_text_and_line_c), start, end);
            tv_desc.setText(style);

        } else {
            // The article branch shows the headline and hides tv_tip_0, and leaves tv_desc2
            // untouched.
            tv_tip.setVisibility(View.VISIBLE);
            tv_desc3.setVisibility(View.GONE);

            String dayMaxStr = "" + dayMax;
            String desc = "分享资讯返回本应用即可获得积分，每日上限" + dayMaxStr + "积分";
            // This is the same sentence and offset of 20 that showPoints uses.
            int start = 20;
            int end = start + dayMaxStr.length();
            SpannableStringBuilder style = SpannableUtils.applyColor(desc, context.getResources().getColor(R.color.viewpage_tab_text_and_line_c), start, end);
            tv_desc.setText(style);
        }

    }

    /**
     * 直播成功分享框
     *
     * @param drawable 成功图标
     */
    public void showPublishSuccess(Drawable drawable) {
        TextView tv_tip = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_tip);
        // Turns the headline red with the given drawable to its left, 18 pixels apart, and
        // replaces any earlier headline text.
        tv_tip.setTextColor(Color.parseColor("#d7000f"));
        tv_tip.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv_tip.setCompoundDrawablePadding(18);
        TextView tv_desc = (TextView) dialog.findViewById(welrevio.umengcenter.R.id.tv_desc);
        tv_desc.setText("直播任务已确认，快和小伙伴分享吧!");
        tv_tip.setText("发布成功");
    }

}
