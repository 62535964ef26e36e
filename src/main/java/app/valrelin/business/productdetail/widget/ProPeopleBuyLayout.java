package app.valrelin.business.productdetail.widget;

public class ProPeopleBuyLayout extends android.widget.LinearLayout { public ProPeopleBuyLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
