/*
 * Groups orders into sections by the first ten characters of their create date and renders them
 * for a pinned-header list. initSectionMap fills map (section index to orders) and days (date
 * prefix to section index). getSectionHeaderView labels each section from its first order's date,
 * and getItemView builds each row. orderDetaiType chooses whether rows show the sales figure or
 * the commission with income status. cType 3 swaps product pictures for fixed drawables and sends
 * clicks to MyGiftDetailActivity. setMap replaces map wholesale and leaves days and sectionCount
 * untouched.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.util.CollectionUtils;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderSectionAdapter extends SectionedBaseAdapter {

    /**
     * Always two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private Context context;
    private int cType; // cType = 3：兼职顾问
    /**
     * Keys are section indices handed out in the order dates are first seen. getCountForSection
     * and getItemView look sections up by index, so the keys must run 0 to n-1 without gaps.
     */
    private Map<Integer, List<OrderBean>> map = new HashMap<Integer, List<OrderBean>>();
    /**
     * Maps a ten-character create-date prefix to its section index, so later orders on the same
     * day join the existing section.
     */
    private Map<String, Integer> days = new HashMap<String, Integer>();
    private int orderDetaiType = 1;// 1.业绩明细

    public OrderSectionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null and getItemId returns 0; rows read their data straight from map instead.
     */
    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    public void setMap(Map<Integer, List<OrderBean>> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    public void setOrderDetaiType(int orderDetaiType) {
        this.orderDetaiType = orderDetaiType;
    }

    /**
     * The next section index to assign. It is reset together with map and days.
     */
    int sectionCount = 0;

    @Override
    public int getSectionCount() {
        // A null map yields zero sections. getCountForSection has no null guard and relies on this
        // returning zero first.
        return map == null ? 0 : map.size();
    }

    @Override
    public int getCountForSection(int section) {
        return map.get(section).size();
    }

    public void setCType(int cType) {
        this.cType = cType;
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {
        final OrderBean orderBean = (map.get(section)).get(position);

        // A new row is inflated on every call and convertView is ignored. The ViewHolder2 lookups
        // therefore always run against a fresh view.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_performance_detail, null);
        convertView.setOnClickListener(new ItemClickListener(orderBean));
        TextView tvCommission = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_commission);
        if (StringUtils.isEmpty(orderBean.getMoneyId())) {
            tvCommission.setText(String.format("佣金：¥%s", df.format(orderBean.getCommission())));
        } else {
            tvCommission.setText(String.format("佣金：¥%s", df.format(orderBean.getCommission())));
        }
        TextView tvReceivedCommission = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_receivedCommission);
        // The income status is shown in parentheses after the commission.
        tvReceivedCommission.setText(String.format(" (%s)", orderBean.getIncomeStatus()));
        TextView tvSales = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_sales);
        // The "+" prefix is added only when there is no money id. Refund rows show the value with
        // whatever sign it already has.
        if (StringUtils.isEmpty(orderBean.getMoneyId())) {
            tvSales.setText(String.format("业绩：+ %s", df.format(orderBean.getArchiveMent())));
        } else {
            tvSales.setText(String.format("业绩：%s", df.format(orderBean.getArchiveMent())));
        }

        // A value of 1 shows only the sales figure; any other value shows the commission and
        // income status instead.
        if (orderDetaiType == 1) {  // 业绩明细
            tvSales.setVisibility(View.VISIBLE);
            tvReceivedCommission.setVisibility(View.GONE);
            tvCommission.setVisibility(View.GONE);
        } else {
            tvSales.setVisibility(View.GONE);
            tvCommission.setVisibility(View.VISIBLE);
            tvReceivedCommission.setVisibility(View.VISIBLE);
        }

        View line2 = ViewHolder2.findViewCached(convertView, R.id.line2);
        // The divider is hidden on the last row of each section.
        if (position == (map.get(section).size() - 1)) {
            line2.setVisibility(View.GONE);
        } else {
            line2.setVisibility(View.VISIBLE);
        }

        View single_ll = ViewHolder2.findViewCached(convertView, R.id.single_ll);
        TextView single_title_tv = (TextView) ViewHolder2.findViewCached(convertView, R.id.single_title_tv);
        ImageView single_iv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.single_iv);
        View more_ll = ViewHolder2.findViewCached(convertView, R.id.more_ll);
        ImageView more_first_iv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.more_first_pic_iv);
        ImageView more_second_iv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.more_second_pic_iv);
        ImageView more_third_iv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.more_third_pic_iv);
        View more_ellipsize_ll = ViewHolder2.findViewCached(convertView, R.id.more_ellipsize_ll);
        OrderGoodsBean[] itemList = orderBean.getItemList();
        // More than one goods item uses the multi-picture layout; a null or single-item list uses
        // the single layout.
        if (itemList != null && itemList.length > 1) {
            single_ll.setVisibility(View.GONE);
            more_ll.setVisibility(View.VISIBLE);
        } else {
            single_ll.setVisibility(View.VISIBLE);
            more_ll.setVisibility(View.GONE);
        }
        TextView state = (TextView) ViewHolder2.findViewCached(convertView, R.id.state);

        // A goods id takes precedence and marks a return order. Otherwise a money id marks a
        // refund order, and with neither the label is hidden.
        if (!StringUtils.isEmpty(orderBean.getGoodsId())) {
            state.setText("退货单");
            state.setVisibility(View.VISIBLE);
        } else if (StringUtils.isEmpty(orderBean.getGoodsId()) && !StringUtils.isEmpty(orderBean.getMoneyId())) {
            state.setText("退款单");
            state.setVisibility(View.VISIBLE);
        } else {
            state.setVisibility(View.GONE);
        }

        // The third picture and the ellipsis start hidden and are shown only for three or more
        // items.
        more_third_iv.setVisibility(View.INVISIBLE);
        more_ellipsize_ll.setVisibility(View.INVISIBLE);

        TextView single_title_tv_recharge_account = (TextView) ViewHolder2.findViewCached(convertView, R.id.single_title_tv_recharge_account);

        // Commission type "1" is a recharge row. It shows the recharge amount and account with a
        // fixed drawable and never looks at itemList.
        if ("1".equals(orderBean.getCommissioncType())) {
            single_title_tv.setText(String.format("充值金额：¥%s", df.format(orderBean.getRegFaceValue())));
            single_title_tv_recharge_account.setText("充值账户：" + orderBean.getRegaccount());
            single_iv.setImageResource(R.drawable.recharge_commission_bg);
        } else if (itemList != null && itemList.length > 0) {
            // Length is known to be above zero here, so this branch means exactly one item.
            if (itemList.length <= 1) {// 一个商品
                if (itemList[0] != null) {
                    String url = ImageUrls.resizeUrl(context, itemList[0].getPicPath(), 200);
                    // For cType 3, order type 1 gets one drawable and every other type gets the
                    // other; the resized URL goes unused.
                    if (cType != 3) {
                        ImageLoader.getInstance().displayImage(url, single_iv);
                    } else {
                        if (orderBean.getType() == 1) {
                            single_iv.setImageResource(R.drawable.part_time_job);
                        } else {
                            single_iv.setImageResource(R.drawable.professional_advisers);
                        }
                    }
                    single_title_tv.setText(itemList[0].getTitle());
                } else {
                    single_title_tv.setText("");
                }
            } else if (itemList.length == 2) {// 两个商品
                String url = ImageUrls.resizeUrl(context, itemList[0].getPicPath(),
                        200);
                ImageLoader.getInstance().displayImage(url, more_first_iv);
                url = ImageUrls.resizeUrl(context, itemList[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(url, more_second_iv);
            } else if (itemList.length == 3) {// 三个商品
                String url = ImageUrls.resizeUrl(context, itemList[0].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(url, more_first_iv);
                url = ImageUrls.resizeUrl(context, itemList[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(url, more_second_iv);
                url = ImageUrls.resizeUrl(context, itemList[2].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(url, more_third_iv);
                more_third_iv.setVisibility(View.VISIBLE);
            } else {    // 三个以上的商品
                String url = ImageUrls.resizeUrl(context, itemList[0].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(url, more_first_iv);
                url = ImageUrls.resizeUrl(context, itemList[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(url, more_second_iv);
                url = ImageUrls.resizeUrl(context, itemList[2].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(url, more_third_iv);
                more_third_iv.setVisibility(View.VISIBLE);
                more_ellipsize_ll.setVisibility(View.VISIBLE);
            }
        } else {
            single_title_tv.setText("");
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        // The header view is reused when one is supplied, unlike item rows.
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(
                    R.layout.item_performance_detail_head, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        // The header text comes from the first order's create date. An empty section leaves
        // whatever text the view already had.
        if (!CollectionUtils.isEmpty(map.get(section))) {
            parseTime(map.get(section).get(0).getCreateDate(), (TextView) layout.findViewById(R.id.tv_month));
        }
        return layout;
    }

    /**
     * isMore true clears everything before adding, so the orders replace the list; false appends
     * to the existing sections. Example from empty: orders on day A, day A, day B give days {A:0,
     * B:1}, map {0:[o1,o2], 1:[o3]} and sectionCount 2.
     */
    public void initSectionMap(boolean isMore, List<OrderBean> orders) {
        if (isMore) {
            map.clear();
            days.clear();
            sectionCount = 0;
        }
        // An empty list clears all sections whatever isMore says.
        if (orders.isEmpty()) {
            map.clear();
            days.clear();
            sectionCount = 0;
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < orders.size(); i++) {
                OrderBean bean = orders.get(i);
                // Orders whose create date is shorter than ten characters are skipped entirely.
                if (bean.getCreateDate().length() >= 10) {
                    String date = bean.getCreateDate().substring(0, 10);
                    if (days.get(date) == null) {
                        // Post-increment stores the current count as this day's index, then
                        // advances it for the next new day.
                        days.put(date, sectionCount++);
                        map.put(days.get(date), new ArrayList<OrderBean>());
                    }
                    map.get(days.get(date)).add(bean);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Dates of nine characters or fewer leave the view's text unchanged.
     */
    private void parseTime(String time, final TextView tv) {
        if (StringUtils.isEmpty(time) || time.length() <= 9) {
            return;
        }

        String year = time.substring(0, 4);
        String month = time.substring(5, 7);
        String days = time.substring(8, 10);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        String currentDate = sdf.format(new Date()); // 当前日期的年
        // The first four characters are compared with the current year. A match shows only month
        // and day; otherwise the year is added in front.
        if (currentDate.equals(year)) {
            tv.setText(month + "月" + days + "日");
        } else {
            tv.setText(year + "年" + month + "月" + days + "日");
        }
    }

    /**
     * Holds the row's bean. cType and orderDetaiType are read from the adapter at click time, not
     * when the row is built.
     */
    public class ItemClickListener implements View.OnClickListener {

        private OrderBean bean;

        public ItemClickListener(OrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Clicks on recharge rows (commission type "1") do nothing.
            if (!"1".equals(bean.getCommissioncType())) {// 非充值佣金点击
                Intent intent = new Intent();
                // Either cType 3 or record type "1" opens the gift detail screen, which receives
                // no cType extra.
                if (cType == 3 || "1".equals(bean.getRecordType())) {// 兼职顾问
                    intent.setClass(context, MyGiftDetailActivity.class);
                } else {// 非兼职
                    intent.setClass(context, MyCommissionDetailActivity.class);
                    intent.putExtra("cType", cType);
                }
                // Both targets receive the bean as a Serializable under "orderBean" plus the
                // current orderDetaiType.
                Bundle b = new Bundle();
                b.putSerializable("orderBean", bean);
                intent.putExtra("orderDetaiType", orderDetaiType);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        }

    }
}
