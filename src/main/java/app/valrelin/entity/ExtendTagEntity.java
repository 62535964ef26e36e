package app.valrelin.entity;

public class ExtendTagEntity {
}
