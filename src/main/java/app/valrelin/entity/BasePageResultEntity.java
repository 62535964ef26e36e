package app.valrelin.entity;

public class BasePageResultEntity<T> {
}
