package app.valrelin.widget;

public class TextSpanStyle { }
