package app.valrelin.business.productdetail.widget;

public class ProInfoLayout extends android.widget.LinearLayout { public ProInfoLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
