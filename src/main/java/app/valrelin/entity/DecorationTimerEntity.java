package app.valrelin.entity;

public class DecorationTimerEntity {
}
