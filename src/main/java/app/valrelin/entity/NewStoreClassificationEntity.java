package app.valrelin.entity;

public class NewStoreClassificationEntity {
}
