/*
 * Holds a single string, miniAppPublicUserName, stored as given and null until set; the class has
 * no logic.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class MiniAppEntity implements Serializable {

    private String miniAppPublicUserName;

    public String getMiniAppPublicUserName() {
        return miniAppPublicUserName;
    }

    public void setMiniAppPublicUserName(String miniAppPublicUserName) {
        this.miniAppPublicUserName = miniAppPublicUserName;
    }
}
