// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central). The picker hands on to the system picker (ACTION_GET_CONTENT) through
// ActivityResultHelper and returns the picked files as paths.
// Filter is the filter base class: a filter refuses some picked items.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/** Refuses picked items; only items of the types from constraintTypes() are checked. */
public abstract class Filter {

    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    /** The types this filter checks. */
    public abstract Set<MimeType> constraintTypes();

    /** Why item is refused, or null to accept it. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether item is of a type this filter checks. */
    public boolean needFiltering(Context context, Item item) {
        MimeType type = MimeType.fromName(item.mimeType);
        return type != null && constraintTypes().contains(type);
    }
}
