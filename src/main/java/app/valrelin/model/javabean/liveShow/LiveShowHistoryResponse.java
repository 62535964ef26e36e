package app.valrelin.model.javabean.liveShow;

public class LiveShowHistoryResponse {
}
