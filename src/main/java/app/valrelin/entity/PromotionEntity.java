package app.valrelin.entity;

public class PromotionEntity {
}
