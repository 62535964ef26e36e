package app.valrelin.entity;

public class DiscountCouponModule {
}
