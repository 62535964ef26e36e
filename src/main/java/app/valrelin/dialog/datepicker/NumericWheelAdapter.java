/*
 * Numeric wheel items: index i maps to minValue plus i. The value is formatted with the format
 * string, or written as plain digits when the format is null.
 */
package app.valrelin.dialog.datepicker;

/**
 * 从minValue到maxValue的数字滚轮数据，每项按format格式化（如 "%02d月"）
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // The range is inclusive, so 1 to 12 gives 12 items; a max below the min gives 0.
        return Math.max(0, maxValue - minValue + 1);
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
