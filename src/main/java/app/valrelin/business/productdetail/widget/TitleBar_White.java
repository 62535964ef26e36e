package app.valrelin.business.productdetail.widget;

public class TitleBar_White extends android.widget.LinearLayout { public TitleBar_White(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
