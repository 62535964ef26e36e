package app.valrelin.entity;

public class CustomerInfoEntity {
}
