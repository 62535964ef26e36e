package app.valrelin.entity;

public class InviteWhiteVipRecordsEntity {

    public static class ListBean {
    }
}
