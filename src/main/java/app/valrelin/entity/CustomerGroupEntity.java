package app.valrelin.entity;

public class CustomerGroupEntity {

    public static class RecordsBean {
    }
}
