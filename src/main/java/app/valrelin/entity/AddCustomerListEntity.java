package app.valrelin.entity;

public class AddCustomerListEntity {

    public static class RecordsBean {
    }
}
