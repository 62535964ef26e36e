package app.valrelin.entity;

public class GradientEntity {
}
