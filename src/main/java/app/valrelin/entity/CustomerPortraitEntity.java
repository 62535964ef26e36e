package app.valrelin.entity;

public class CustomerPortraitEntity {
}
