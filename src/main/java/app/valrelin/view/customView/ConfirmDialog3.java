package app.valrelin.view.customView;

public class ConfirmDialog3 extends android.app.Dialog { public ConfirmDialog3(android.content.Context c){super(c);} }
