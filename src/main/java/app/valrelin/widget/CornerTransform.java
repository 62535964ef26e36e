package app.valrelin.widget;

public class CornerTransform { }
