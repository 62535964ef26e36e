package app.valrelin.business.productdetail.widget;

public class ProBannerLayout extends android.widget.LinearLayout { public ProBannerLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
