package app.valrelin.model.goods;

public class BankAreaParser {
}
