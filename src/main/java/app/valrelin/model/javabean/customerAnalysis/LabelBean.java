/*
 * Read-only tag entry with an int id, a name and an int customer count.
 */
package app.valrelin.model.javabean.customerAnalysis;

public class LabelBean {

    private int tagId;
    private String tagName;
    private int tagCustNum;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTagCustNum() {
        return tagCustNum;
    }
}
