package app.valrelin.entity;

public class PerformanceRankEntity {

    public static class MyPerformanceBean {
    }

    public static class ResListBean {
    }
}
