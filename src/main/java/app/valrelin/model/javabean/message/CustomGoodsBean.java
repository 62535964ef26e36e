package app.valrelin.model.javabean.message;

public class CustomGoodsBean {
}
