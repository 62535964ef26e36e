package app.valrelin.widget;

public class ScalePageTransformer { }
