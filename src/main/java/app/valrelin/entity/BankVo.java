package app.valrelin.entity;

public class BankVo {
}
