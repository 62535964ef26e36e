package app.valrelin.entity;

public class SendCouponsEntity {
}
