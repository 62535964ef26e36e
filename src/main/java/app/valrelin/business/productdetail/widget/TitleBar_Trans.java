package app.valrelin.business.productdetail.widget;

public class TitleBar_Trans extends android.widget.LinearLayout { public TitleBar_Trans(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
