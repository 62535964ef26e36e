/*
 * Shows a page of orders, one row per order, and each row holds its own horizontal or vertical
 * list of commodities. Every list passed in through the constructor, setNewData or addData first
 * goes through flattenCommodities. That method rewrites each order's commodity list so that gifts
 * sit directly after the commodity they came with and carry a gift flag. convert then fills the
 * header fields (store, order-type tag, status, amount, discount and time). It also builds a fresh
 * CommodityAdapter on each bind and tags each commodity with the layout it should use before
 * handing the list over.
 */
package app.valrelin.business.order;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.OrderBeanRequest;
import app.valrelin.entity.OrderBeanRequest.CommodityInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrderAdapter extends BaseMultiItemQuickAdapter<OrderBeanRequest.ListBean, BaseViewHolder>{
    public OrderAdapter(List<OrderBeanRequest.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_orderlist);
        // Calling the overridden setNewData here flattens the initial list the same way as later
        // ones.
        setNewData(data);
    }

    @Override
    public void setNewData(@Nullable List<OrderBeanRequest.ListBean> data) {
        super.setNewData(flattenCommodities(data));
    }

    @Override
    public void addData(@NonNull Collection<? extends OrderBeanRequest.ListBean> newData) {
        super.addData(flattenCommodities(newData));
    }

    /**
     * Changes the given orders in place and returns the same collection cast to List; null input
     * is returned as null. Example: an order with commodities A (gifts G1 and G2) and B becomes
     * [A, G1, G2, B], with G1 and G2 flagged as gifts. An order with no commodities ends up with
     * an empty list rather than null, which matters because convert calls size() on it without a
     * check.
     */
    private List<OrderBeanRequest.ListBean> flattenCommodities(Collection<? extends OrderBeanRequest.ListBean> data) {
        if (data != null) {
            for (OrderBeanRequest.ListBean listBean : data) {
                List<OrderBeanRequest.CommodityInfo> newCommodities = new ArrayList<>();
                List<OrderBeanRequest.CommodityInfo> commodities = listBean.getCommodityInfos();
                if (!CollectionUtils.isEmpty(commodities)) {
                    for (OrderBeanRequest.CommodityInfo commodity : commodities) {
                        newCommodities.add(commodity);

                        List<OrderBeanRequest.CommodityInfo> gifts = commodity.getGifts();
                        if (!CollectionUtils.isEmpty(gifts)) {
                            for (OrderBeanRequest.CommodityInfo gift : gifts) {
                                // The flag lets CommodityAdapter show the gift marker, and it
                                // keeps gifts out of the non-gift copies made in convert.
                                gift.setGift(true);
                                newCommodities.add(gift);
                            }
                        }
                    }
                }
                listBean.setCommodityInfos(newCommodities);
            }
        }

        return (List<OrderBeanRequest.ListBean>) data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBeanRequest.ListBean item) {

        TextView tv_type;//商铺名称
        TextView tv_type_child;//订单类型，没有订单类型名称时根据deliverType取值
        TextView tv_discount;//优惠金额
        TextView tv_realPay;//实付或应付费用
        TextView tv_realPayName;//实付或应付
        TextView tv_order_status;//订单状态
        TextView tv_create_time;//创建时间

        tv_type = helper.getView(R.id.tv_type);
        tv_discount = helper.getView(R.id.tv_discount);
        tv_order_status = helper.getView(R.id.tv_order_status);
        tv_realPay = helper.getView(R.id.tv_realPay);
        tv_realPayName = helper.getView(R.id.tv_realPayName);
        if(item!=null){
            // Read up front, but used only when the order has no order type name of its own.
            int deliverType = item.getDeliveryType();
            if(item.getUsedCoupon()!=null){
                // The coupon's discount is shown as a negative yuan amount; with no coupon, a
                // fixed no-coupon text takes its place.
                tv_discount.setText("-¥"+item.getUsedCoupon().getDiscountMoney());
            }else{
                tv_discount.setText("未使用优惠券");
            }
            List<OrderBeanRequest.CommodityInfo> dataList = item.getCommodityInfos();
            // Each entry not flagged as a gift is copied field by field into a new object, so the
            // gift entries added by flattenCommodities are left out.
            List<CommodityInfo> nonGiftCommodities = new ArrayList<>();;
            for (int i = 0; i < dataList.size(); i++) {
                if(!dataList.get(i).isGift()){
                    CommodityInfo commodityInfo = new CommodityInfo();
                    commodityInfo.setCommodityId(dataList.get(i).getCommodityId());
                    commodityInfo.setCommodityNo(dataList.get(i).getCommodityNo());
                    commodityInfo.setCount(dataList.get(i).getCount());
                    commodityInfo.setFinalPrice(dataList.get(i).getFinalPrice());
                    commodityInfo.setGift(dataList.get(i).isGift());
                    commodityInfo.setName(dataList.get(i).getName());
                    commodityInfo.setOrderFee(dataList.get(i).getOrderFee());
                    commodityInfo.setWeight(dataList.get(i).getWeight());
                    commodityInfo.setPicUrl(dataList.get(i).getPicUrl());
                    commodityInfo.setPrice(dataList.get(i).getPrice());
                    commodityInfo.setPicUrl(dataList.get(i).getPicUrl());
                    commodityInfo.setScore(dataList.get(i).getScore());
                    commodityInfo.setAnonymity(dataList.get(i).getAnonymity());
                    commodityInfo.setContent(dataList.get(i).getContent());
                    nonGiftCommodities.add(commodityInfo);
                }
            }

            int orderStatus = item.getOrderStatus();
            // Statuses 1 and 2 label the amount as payable; every other status labels it as
            // actually paid.
            if(orderStatus==1||orderStatus==2){
                tv_realPayName.setText("应付:");
            }else{
                tv_realPayName.setText("实付:");
            }
            // A status not listed here clears the text, so a recycled row does not keep the
            // previous order's status.
            switch (orderStatus) {
                case 1://待付款
                    tv_order_status.setText("待付款");
                    break;
                case 2://已取消
                    tv_order_status.setText("已取消");
                    break;
                case 3://待发货
                    tv_order_status.setText("待发货");
                    break;
                case 4:
                    tv_order_status.setText("等待退款审核");
                    break;
                case 5://已发货
                    tv_order_status.setText("已发货");
                    break;
                case 6://已完成
                    tv_order_status.setText("已完成");
                    break;
                case 7:
                    tv_order_status.setText("退货待审核");
                    break;
                case 8://退货中
                    tv_order_status.setText("退货中");
                    break;
                case 9:
                    tv_order_status.setText("退款中");
                    break;
                case 13://售后中
                    tv_order_status.setText("售后中");
                    break;
                case 99:
                    tv_order_status.setText("已退款");
                    break;
                default:
                    tv_order_status.setText("");
                    break;
            }


            tv_type_child = helper.getView(R.id.tv_type_child);
            tv_create_time = helper.getView(R.id.tv_create_time);

            // The amount is shown as it comes, after the yuan sign, with no formatting.
            tv_realPay.setText("￥"+item.getOrderAmount());
            tv_create_time.setText(item.getCreateTime());
            // An empty store name clears the text.
            if(!StringUtils.isEmpty(item.getStore().getName())){
                tv_type.setText(item.getStore().getName());
            }else{
                tv_type.setText("");
            }
            // When an order type name is present, it wins and is drawn in red on its own
            // background. Only without one does the delivery type (1 express, 2 delivery, 3
            // pickup) choose the label, text colour and background.
            if (!StringUtils.isEmpty(item.getOrderTypeName())){
                tv_type_child.setText(item.getOrderTypeName());
                tv_type_child.setTextColor(Color.parseColor("#ff0000"));
                tv_type_child.setBackgroundResource(R.drawable.bg_ordertype);
            }else{
                switch (deliverType) {
                    case 1:
                        tv_type_child.setText("快递订单");
                        tv_type_child.setTextColor(Color.parseColor("#067aff"));
                        tv_type_child.setBackgroundResource(R.drawable.bg_ordertype_3);
                        break;
                    case 2:
                        tv_type_child.setText("配送订单");
                        tv_type_child.setTextColor(Color.parseColor("#009f00"));
                        tv_type_child.setBackgroundResource(R.drawable.bg_ordertype_1);
                        break;
                    case 3:
                        tv_type_child.setText("自提订单");
                        tv_type_child.setTextColor(Color.parseColor("#f23d3d"));
                        tv_type_child.setBackgroundResource(R.drawable.bg_ordertype_2);
                        break;
                }
            }


        /*
        * 商品列表数据渲染
        * */
            List<OrderBeanRequest.CommodityInfo> data = item.getCommodityInfos();

            // The commodity list read above is the flattened one, so gifts appear here as separate
            // entries.
            RecyclerView recyclerView = helper.getView(R.id.recycler);

            FrameLayout sumTotal = helper.getView(R.id.sumTotal);
            TextView allTotal = helper.getView(R.id.allTotal);//全部件数

            // A single entry uses the full shop row, and two or more switch every entry to the
            // picture row. Because gifts are separate entries, one commodity with a gift already
            // counts as two and is shown as pictures. With no entries, no type is set, the list
            // stays vertical and the total row is hidden.
            if(data.size()==1){
                data.get(0).setItemType(CommodityAdapter.TYPE_SHOP);
                allTotal.setText("共1件");
            }
            if (data.size()>1){

                for (int i = 0;i<data.size();i++){
                    data.get(i).setItemType(CommodityAdapter.TYPE_PIC);
                }
            }
            // The total row shows only alongside the picture layout, that is, when there is more
            // than one entry.
            sumTotal.setVisibility(data.size()>1?View.VISIBLE:View.GONE);

            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            //设置RecyclerView 布局
            // 一个商品的 list 列表为垂直结构显示
            // 多个商品的 list 列表为水平结构显示
            manager.setOrientation(data.size() <= 1 ?LinearLayoutManager.VERTICAL: LinearLayoutManager.HORIZONTAL);

            recyclerView.setLayoutManager(manager);
            // A new child adapter is created on every bind. It carries this order's spec
            // description, which CommodityAdapter shows only in its shop row.
            CommodityAdapter adapter = new CommodityAdapter(null,item.getSpecDesc());
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);

            // The item types are set above before this call, because the multi-item adapter picks
            // each row's layout from them.
            adapter.setNewData(data);
            // The count is the number of list entries with gifts included; for example, A with one
            // gift plus B gives 共3件.
            allTotal.setText("共"+data.size()+"件");
        }

    }
}
