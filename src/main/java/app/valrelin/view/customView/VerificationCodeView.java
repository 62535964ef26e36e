package app.valrelin.view.customView;

public class VerificationCodeView extends android.widget.LinearLayout { public VerificationCodeView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
