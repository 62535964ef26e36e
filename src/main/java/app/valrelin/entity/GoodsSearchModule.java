package app.valrelin.entity;

public class GoodsSearchModule {
}
