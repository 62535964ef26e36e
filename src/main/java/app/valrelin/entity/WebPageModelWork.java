/*
 * Returns a new WebPageBean with all fields left at their defaults.
 */
package app.valrelin.entity;

/**
 * 文章模型工厂
 */
public class WebPageModelWork {
    /**
     * 创建默认文章预览数据
     */
    public static WebPageBean createArticlePage() {
        WebPageBean pageBean = new WebPageBean();
        return pageBean;
    }
}
