package welrevio.amapcenter;

public class OnceLocationBusiness { }
