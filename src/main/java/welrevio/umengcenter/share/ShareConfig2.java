package welrevio.umengcenter.share;

public class ShareConfig2 { }
