package app.valrelin.model.javabean.send;

public class SendAdrTopBeen {

    public static class SendBeen {
    }
}
