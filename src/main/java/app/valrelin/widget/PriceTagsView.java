package app.valrelin.widget;

public class PriceTagsView extends android.widget.LinearLayout { public PriceTagsView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
