package app.valrelin.entity;

public class SelectEntity {
}
