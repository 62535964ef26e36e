package app.valrelin.entity;

public class CouponInfoEntity {
}
