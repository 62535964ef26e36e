/*
 * Carries a keyword and an integer sort type to whoever receives the event. Both are set by the
 * constructor, but the fields are public and non-final.
 */
package app.valrelin.entity;

public class RefreshTaskHistoryEvent {
    public String keyWord;
    public int sortType;

    public RefreshTaskHistoryEvent(String keyWord, int sortType) {
        this.keyWord = keyWord;
        this.sortType = sortType;
    }
}
