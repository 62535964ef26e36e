package welrevio.umengcenter.share.dialog;

public class ShareListener { }
