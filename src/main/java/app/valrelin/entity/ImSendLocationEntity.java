package app.valrelin.entity;

public class ImSendLocationEntity {

    public static class LocationEntity {
    }
}
