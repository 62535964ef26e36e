package app.valrelin.view.customView;

public class MySideBar extends android.view.View { public MySideBar(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
