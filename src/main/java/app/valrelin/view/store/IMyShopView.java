/*
 * Mosby MVP view contract through which a presenter hands back shop, category, goods and brand
 * results, or a failure code.
 */
package app.valrelin.view.store;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface IMyShopView<B,C,D> extends MvpView {
    void loadMyShopBean(B b);
    void loadShopCategoryBean(C c);
    void loadGoodsBean(List<B> bList);
    void loadBrandBean(List<D> bList);
    void loadFailure(int what);
}
