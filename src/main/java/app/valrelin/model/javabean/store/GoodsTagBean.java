/*
 * Carries two optional badge icons for a goods item, each with a show flag, an image URL and a
 * width and height kept as strings. A flag counts as shown only when its text parses to 1. The
 * size getters parse the stored number, halve it and convert dp to pixels through ScreenUtils with
 * the caller's Context.
 */
package app.valrelin.model.javabean.store;

import android.content.Context;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.number.VersionParser;

public class GoodsTagBean {
    private String isShowDirectMailIcon;
    private String isShowBondedIcon;
    private String directMailIconUrl;
    private String directMailIconWidth;
    private String directMailIconHeight;
    private String bondedIconUrl;
    private String bondedIconWidth;
    private String bondedIconHeight;

    /**
     * Any parsed value other than 1, such as 0 or 2, hides the icon; isShowBondedIcon follows the
     * same rule.
     */
    public boolean isShowDirectMailIcon() {
        return VersionParser.parseInt(isShowDirectMailIcon) == 1;
    }

    public void setIsShowDirectMailIcon(String isShowDirectMailIcon) {
        this.isShowDirectMailIcon = isShowDirectMailIcon;
    }

    public boolean isShowBondedIcon() {
        return VersionParser.parseInt(isShowBondedIcon) == 1;
    }

    public void setIsShowBondedIcon(String isShowBondedIcon) {
        this.isShowBondedIcon = isShowBondedIcon;
    }

    public String getDirectMailIconUrl() {
        return directMailIconUrl;
    }

    public void setDirectMailIconUrl(String directMailIconUrl) {
        this.directMailIconUrl = directMailIconUrl;
    }

    public String getBondedIconUrl() {
        return bondedIconUrl;
    }

    public void setBondedIconUrl(String bondedIconUrl) {
        this.bondedIconUrl = bondedIconUrl;
    }

    /**
     * Halves after converting: for "45" it converts 45 dp and then halves the pixel count with
     * integer division, while the other three size getters halve before converting.
     */
    public int getDirectMailIconWidth(Context context) {
        return ScreenUtils.dpToPx(context, VersionParser.parseInt(directMailIconWidth)) / 2;
    }

    public void setDirectMailIconWidth(String directMailIconWidth) {
        this.directMailIconWidth = directMailIconWidth;
    }

    public int getDirectMailIconHeight(Context context) {
        // Halves before converting: "45" becomes 22 dp by integer division, and ScreenUtils.dpToPx
        // turns that into pixels, so an odd size loses half a dp.
        return ScreenUtils.dpToPx(context, VersionParser.parseInt(directMailIconHeight) / 2);
    }

    public void setDirectMailIconHeight(String directMailIconHeight) {
        this.directMailIconHeight = directMailIconHeight;
    }

    public int getBondedIconWidth(Context context) {
        return ScreenUtils.dpToPx(context, VersionParser.parseInt(bondedIconWidth) / 2);
    }

    public void setBondedIconWidth(String bondedIconWidth) {
        this.bondedIconWidth = bondedIconWidth;
    }

    public int getBondedIconHeight(Context context) {
        return ScreenUtils.dpToPx(context, VersionParser.parseInt(bondedIconHeight) / 2);
    }

    public void setBondedIconHeight(String bondedIconHeight) {
        this.bondedIconHeight = bondedIconHeight;
    }
}
