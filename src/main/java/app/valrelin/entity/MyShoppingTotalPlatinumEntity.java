package app.valrelin.entity;

public class MyShoppingTotalPlatinumEntity {

    public static class MsgsBean {
    }
}
