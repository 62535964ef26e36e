/*
 * Contract for adding adapters, built from one decoration module and its extend entity, to a
 * shared list of delegate adapters.
 */
package app.valrelin.base;

import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;

import java.util.List;

public interface LayoutProvider {
    void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule module, DecorationExtendEntity extendEntity);
}
