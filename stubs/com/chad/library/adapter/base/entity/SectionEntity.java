// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served by Maven Central):
// an item of a sectioned list, either a section header or a row holding a value.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** A section header (isHeader, header) or a row carrying t. */
public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public T t;
    public String header;

    /** A header row with the given title (or a plain row when isHeader is false). */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /** A plain row holding t. */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
