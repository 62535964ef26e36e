package app.valrelin.widget;

public class TabTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView { public TabTitleView(android.content.Context c){super(c);} }
