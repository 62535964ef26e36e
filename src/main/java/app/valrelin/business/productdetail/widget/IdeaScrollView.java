package app.valrelin.business.productdetail.widget;

public class IdeaScrollView extends android.support.v4.widget.NestedScrollView { public IdeaScrollView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
