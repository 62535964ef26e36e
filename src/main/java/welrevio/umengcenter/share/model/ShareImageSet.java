package welrevio.umengcenter.share.model;

public class ShareImageSet { }
