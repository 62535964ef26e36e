package welrevio.amapcenter;

public class LocationInfo { }
