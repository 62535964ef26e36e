package app.valrelin.entity;

public class CustomerChoosedTagsEntity {
}
