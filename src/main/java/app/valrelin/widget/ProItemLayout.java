package app.valrelin.widget;

public class ProItemLayout extends android.widget.LinearLayout { public ProItemLayout(android.content.Context c){super(c);} }
