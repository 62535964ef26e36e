package welrevio.umengcenter.account;

public class UmengAccountHelper { }
