package app.valrelin.view.customView;

public class ObservableScrollView extends android.widget.ScrollView { public ObservableScrollView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
