/*
 * Describes a tab: an image resource id, a Class object and a title come from the three-argument
 * constructor, while type and info are assigned through setters.
 */
package app.valrelin.model.javabean;

public class TabItemBean {

    private int type;
    private String info;
    private int imageResId;
    private Class<?> aClass;
    private String title;

    /**
     * Leaves every field at its default, 0 or null, until the setters are called.
     */
    public TabItemBean() {
    }

    public TabItemBean(int imageResId, Class<?> aClass, String title) {
        this.imageResId = imageResId;
        this.aClass = aClass;
        this.title = title;
    }

    public Class<?> getaClass() {
        return aClass;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
