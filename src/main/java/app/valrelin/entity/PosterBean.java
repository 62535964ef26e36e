package app.valrelin.entity;

public class PosterBean {
}
