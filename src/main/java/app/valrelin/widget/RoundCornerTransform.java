package app.valrelin.widget;

public class RoundCornerTransform { }
