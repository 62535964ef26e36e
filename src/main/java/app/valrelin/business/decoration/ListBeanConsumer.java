/*
 * Adapts a BaseObserver to an RxJava Consumer: accept casts each item to
 * CategoryCommoditiesResult.ListBean, throwing ClassCastException for any other type, then passes
 * it to onNext.
 */
package app.valrelin.business.decoration;

import app.valrelin.base.BaseObserver;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import io.reactivex.functions.Consumer;

final class ListBeanConsumer implements Consumer {
    private final BaseObserver observer;

    private ListBeanConsumer(BaseObserver observer) {
        this.observer = observer;
    }

    static Consumer wrap(BaseObserver observer) {
        return new ListBeanConsumer(observer);
    }

    @Override
    public void accept(Object o) {
        CategoryCommoditiesResult.ListBean dao = (CategoryCommoditiesResult.ListBean) o;
        observer.onNext(dao);
    }
}
