package app.valrelin.new_view.more;

/**
 * Single-method callback; CommodityAdapter implements it to redraw its whole list.
 */
public interface RefreshListener {

    void onRefresh();
}
