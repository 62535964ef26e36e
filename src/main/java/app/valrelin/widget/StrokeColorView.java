package app.valrelin.widget;

public interface StrokeColorView { }
