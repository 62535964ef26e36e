package app.valrelin.base;

/**
 * 页面接口的公共父接口
 */
public interface BaseView {
}
