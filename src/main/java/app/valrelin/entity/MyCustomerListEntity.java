package app.valrelin.entity;

public class MyCustomerListEntity {

    public static class MsgsBean {
    }
}
