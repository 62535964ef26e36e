/*
 * Read-only record for one year and month, with a level value, a level percentage value and this
 * month's two values, all held as Strings.
 */
package app.valrelin.model.javabean.achievement;

public class HistoryArchiveBean {

    private String archiveYear;
    private String archiveMoth;
    private String levelValue;
    /**
     * A String, so any percent arithmetic must parse it first and handle null.
     */
    private String levelExcitationPercentValue;
    private String thisMothArchiveValue;
    private String thisMothExcitationValue;

    public String getArchiveYear() {
        return archiveYear;
    }

    public String getArchiveMoth() {
        return archiveMoth;
    }

    public String getLevelValue() {
        return levelValue;
    }

    public String getLevelExcitationPercentValue() {
        return levelExcitationPercentValue;
    }

    public String getThisMothArchiveValue() {
        return thisMothArchiveValue;
    }

    public String getThisMothExcitationValue() {
        return thisMothExcitationValue;
    }
}
