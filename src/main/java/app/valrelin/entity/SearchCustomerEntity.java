package app.valrelin.entity;

public class SearchCustomerEntity {

    public static class ListBean {
    }
}
