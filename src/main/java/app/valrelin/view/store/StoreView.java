/*
 * MVP view contract for a store screen, generic over entry type B, single-option type C and
 * option-list type D.
 */
package app.valrelin.view.store;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface StoreView<B, C, D> extends MvpView {
    void showEntry(B item);

    void showEntries(List<B> items);

    void showOption(C option);

    void showOptions(List<D> options);

    void showCount(int count);
}
