package welrevio.umengcenter.share;

public class ShareManager { }
