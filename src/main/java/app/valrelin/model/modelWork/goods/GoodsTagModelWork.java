package app.valrelin.model.modelWork.goods;

public class GoodsTagModelWork {
}
