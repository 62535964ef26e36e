package welrevio.umengcenter.share.media;

public class ShareImageSet { }
