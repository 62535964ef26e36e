package welrevio.amapcenter;

public class LocationManager { }
