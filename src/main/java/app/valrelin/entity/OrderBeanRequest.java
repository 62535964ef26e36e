package app.valrelin.entity;

public class OrderBeanRequest {

    public static class CommodityInfo {
    }

    public static class ListBean {
    }
}
