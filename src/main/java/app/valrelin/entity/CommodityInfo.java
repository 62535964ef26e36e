package app.valrelin.entity;

public class CommodityInfo {
}
