// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served by Maven Central):
// an item of a sectioned list whose rows come in several view types.
package com.chad.library.adapter.base.entity;

/** A section header or a typed row carrying t; subclasses say the row's type. */
public abstract class SectionMultiEntity<T> extends SectionEntity<T> implements MultiItemEntity {

    public SectionMultiEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionMultiEntity(T t) {
        super(t);
    }
}
