package app.valrelin.entity;

public class CouponResult {

    public static class ListBean {
    }
}
