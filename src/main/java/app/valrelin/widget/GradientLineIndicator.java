package app.valrelin.widget;

public class GradientLineIndicator extends android.view.View { public GradientLineIndicator(android.content.Context c){super(c);} }
