package welrevio.umengcenter.share.dialog;

public interface ShareHost { }
