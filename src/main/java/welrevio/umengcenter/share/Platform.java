package welrevio.umengcenter.share;

public enum Platform { }
