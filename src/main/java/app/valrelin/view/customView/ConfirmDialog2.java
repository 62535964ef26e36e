package app.valrelin.view.customView;

public class ConfirmDialog2 extends android.app.Dialog { public ConfirmDialog2(android.content.Context c){super(c);} }
