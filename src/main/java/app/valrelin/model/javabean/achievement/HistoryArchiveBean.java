package app.valrelin.model.javabean.achievement;

public class HistoryArchiveBean {
}
