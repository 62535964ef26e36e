package app.valrelin.view.customView;

public class UnreadBadgeView { }
