package welrevio.umengcenter.share;

public class SharePlatforms { }
