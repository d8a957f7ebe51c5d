// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served by Maven Central):
// an item that tells a multi-type adapter its view type.
package com.chad.library.adapter.base.entity;

/** An item of a multi-type list; its type picks the layout it is shown with. */
public interface MultiItemEntity {

    /** The view type of this item, as registered with addItemType. */
    int getItemType();
}
