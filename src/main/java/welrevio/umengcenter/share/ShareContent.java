package welrevio.umengcenter.share;

public class ShareContent { }
