package app.valrelin.view.customView;

public class InterceptLinearLayout extends android.widget.LinearLayout { public InterceptLinearLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
