package app.valrelin.entity;

public class PointsResult {

    public static class ListBean {
    }
}
