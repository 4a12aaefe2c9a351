// Stands in for BaseRecyclerViewAdapterHelper 2.x (CymChad, not on Maven Central): MultiItemEntity.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
