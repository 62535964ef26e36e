/*
 * Carries one selection made in the goods category popup: the chosen third-level category, the
 * second-level position, which kind of cell was tapped, and four flags. Senders fill it through
 * the setters, but only the category, position and levelTag can be read back.
 */
package app.valrelin.view.store;

import app.valrelin.model.javabean.store.GoodsCategoryBean;

/**
 * 商品分类弹窗中一次选择的结果
 */
public class GoodsMessageEvent {

    private GoodsCategoryBean.ThirdLevel threeLevelList;//选中的三级分类
    private int position;//二级分类位置
    private int levelTag;//点击来源：0二级格子 1行标题 2无子级的二级 3三级格子
    private int state;
    private boolean showThree;
    private boolean showTwoTab;
    private boolean threeLevel;

    public GoodsCategoryBean.ThirdLevel getThreeLevelList() {
        return threeLevelList;
    }

    public void setThreeLevelList(GoodsCategoryBean.ThirdLevel threeLevelList) {
        this.threeLevelList = threeLevelList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLevelTag() {
        return levelTag;
    }

    public void setLevelTag(int levelTag) {
        this.levelTag = levelTag;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setShowThree(boolean showThree) {
        this.showThree = showThree;
    }

    public void setShowTwoTab(boolean showTwoTab) {
        this.showTwoTab = showTwoTab;
    }

    public void setThreeLevel(boolean threeLevel) {
        this.threeLevel = threeLevel;
    }
}
