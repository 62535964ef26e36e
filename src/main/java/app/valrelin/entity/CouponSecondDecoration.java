package app.valrelin.entity;

public class CouponSecondDecoration {
}
