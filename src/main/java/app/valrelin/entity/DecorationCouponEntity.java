package app.valrelin.entity;

public class DecorationCouponEntity {

    public static class DecorationCouponResult {
    }
}
