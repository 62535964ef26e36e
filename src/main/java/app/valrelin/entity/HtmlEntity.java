/*
 * Carries one content string; with no setter, code only reads it.
 */
package app.valrelin.entity;

public class HtmlEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
