package app.valrelin.widget;

public class RCRelativeLayout extends android.widget.RelativeLayout { public RCRelativeLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
