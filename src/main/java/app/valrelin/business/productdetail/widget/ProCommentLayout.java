package app.valrelin.business.productdetail.widget;

public class ProCommentLayout extends android.widget.LinearLayout { public ProCommentLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
