package app.valrelin.model.modelWork.liveShow;

public class LiveShowWork {
}
