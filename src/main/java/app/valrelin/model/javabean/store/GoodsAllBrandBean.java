/*
 * Represents one brand with id, name, logo and sort letters, plus a local checked flag that a
 * selection list can flip.
 */
package app.valrelin.model.javabean.store;

public class GoodsAllBrandBean {

    private String brandId;
    private String brandName;
    private String brandLogo;
    private String sortLetters;
    private boolean checked;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggle() {
        // Flips checked in place; two calls restore the starting state.
        checked = !checked;
    }
}
