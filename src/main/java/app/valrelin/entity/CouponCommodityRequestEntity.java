package app.valrelin.entity;

public class CouponCommodityRequestEntity {
}
