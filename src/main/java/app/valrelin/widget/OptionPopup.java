package app.valrelin.widget;

public class OptionPopup extends android.widget.PopupWindow { public OptionPopup(android.content.Context c){super(c);} }
