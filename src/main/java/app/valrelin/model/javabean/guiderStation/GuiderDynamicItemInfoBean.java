/*
 * Wraps one content string that can be read and replaced, and is Serializable so it can travel in
 * serialized form.
 */
package app.valrelin.model.javabean.guiderStation;

import java.io.Serializable;

public class GuiderDynamicItemInfoBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
