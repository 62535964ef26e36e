package app.valrelin.entity;

public class DiscountCouponResult {
}
