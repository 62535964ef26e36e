package welrevio.umengcenter.share;

public class ShareListener { }
