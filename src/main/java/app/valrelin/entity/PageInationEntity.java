package app.valrelin.entity;

public class PageInationEntity<T> {
}
