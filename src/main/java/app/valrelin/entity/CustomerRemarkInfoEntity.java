package app.valrelin.entity;

public class CustomerRemarkInfoEntity {
}
