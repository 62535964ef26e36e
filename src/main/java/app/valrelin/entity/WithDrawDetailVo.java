package app.valrelin.entity;

public class WithDrawDetailVo {

    public static class ListBean {
    }
}
