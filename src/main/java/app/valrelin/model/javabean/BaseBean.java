/*
 * Plain mutable bean with an id, a type, a name, a title, content and a picture url, each with a
 * getter and a setter.
 */
package app.valrelin.model.javabean;

public class BaseBean {

    private int id;
    /**
     * type is a free int with no checks; callers give it meaning.
     */
    private int type;
    private String name;
    private String title;
    private String content;
    private String picUrl;
    private int placeholder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }
}
