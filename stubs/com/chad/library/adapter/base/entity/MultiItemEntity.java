// Stand-in for BaseRecyclerViewAdapterHelper 2.x: com.chad.library.adapter.base.entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

/** An item that says which of the adapter's item types (layouts) it is shown with. */
public interface MultiItemEntity {
    int getItemType();
}
