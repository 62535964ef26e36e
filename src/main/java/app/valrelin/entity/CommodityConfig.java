/*
 * Shared constants for commodity layout: integer size values for commodity and banner slots, a
 * short list of special type codes, a density cap and a set of tag prefix strings. A marker
 * annotation, kept in class files only, tags values meant as image widths.
 */
package app.valrelin.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CommodityConfig {
    public static final int COMMODITY_CLASSIFICATION = 160;
    public static final int COMMODITY_MORE = 244;
    public static final int COMMODITY_SHOP = 200;
    public static final int COMMODITY_V = 220;
    public static final int COMMODITY_V_BIG = 236;
    public static final int COMMODITY_V_BIG_TWO = 300;
    public static final int COMMODITY_2 = 336;
    public static final int COMMODITY_3 = 170;
    public static final int BANNER = 750;


    /**
     * Filled in the order 5, 6, 4 by an instance initializer in an anonymous ArrayList subclass,
     * so lookups by index follow that order, not sorted order.
     */
    public static final List<Integer> SPECIAL_TYPE = new ArrayList<Integer>() {
        {
            add(5);
            add(6);
            add(4);
        }
    };
    public static final int MAX_DENSITY = 2;//最大密度
    public static final String[] COMMODITY_TAG_PRE = {"预售", "秒杀", "新人", "拼"};

    /**
     * 指定图片尺寸宽度
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PICSIZE {

    }

}
