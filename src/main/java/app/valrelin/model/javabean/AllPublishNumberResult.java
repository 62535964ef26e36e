/*
 * Holds five integer counts (all, good, with image, medium, bad) as plain fields with a getter and
 * setter for each. All start at 0 until a setter runs.
 */
package app.valrelin.model.javabean;

/**
 * The class does not relate the counts to one another; for example, it never checks that
 * goodCount, medium and badCount add up to allCount.
 */
public class AllPublishNumberResult {

    private int allCount;
    private int goodCount;
    private int hasImg;
    private int medium;
    private int badCount;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getMedium() {
        return medium;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    public int getHasImg() {
        return hasImg;
    }

    public void setHasImg(int hasImg) {
        this.hasImg = hasImg;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }
}
