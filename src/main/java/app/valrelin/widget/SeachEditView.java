package app.valrelin.widget;

public class SeachEditView extends android.widget.EditText { public SeachEditView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
