/*
 * Pairs a type code with a drawable resource id and a flavor string. There are no setters, so the
 * values are fixed at construction.
 */
package app.valrelin.entity;

public class ShareFlavorEntity {
    private int type;
    private int drawableId;
    private String flavor;

    public ShareFlavorEntity(int type, int drawableId, String flavor) {
        this.type = type;
        this.drawableId = drawableId;
        this.flavor = flavor;
    }

    /**
     * Leaves type and drawableId at 0 and flavor null.
     */
    public ShareFlavorEntity() {
    }

    public int getType() {
        return type;
    }

    public String getFlavor() {
        return flavor;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
