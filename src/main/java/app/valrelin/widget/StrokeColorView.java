/*
 * Implemented by views that accept a stroke colour from outside and redraw with it.
 */
package app.valrelin.widget;

/**
 * 可按状态切换描边颜色的控件
 */
public interface StrokeColorView {
    void setStrokeColor(int strokeColor);
}
