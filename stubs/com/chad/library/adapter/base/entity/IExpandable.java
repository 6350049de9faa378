// Stand-in for BaseRecyclerViewAdapterHelper 2.x IExpandable: an item with child rows that the
// adapter's expand/collapse show and hide.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
