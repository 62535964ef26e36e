package app.valrelin.entity;

public class CustomerListEntity {

    public static class DtosBean {
    }
}
