// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central), under the shrunk names its callers use. The picker hands on to the system picker
// (ACTION_GET_CONTENT) through ActivityResultHelper and returns the picked files as paths.
// "a.a_2" is the filter base class: a filter refuses some picked items.
package com.zhihu.matisse.a;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.b_2;

import java.util.Set;

/** Refuses picked items; only items of the types from a() are checked. */
public abstract class a_2 {

    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    /** The types this filter checks (constraintTypes). */
    public abstract Set<MimeType> a();

    /** Why item is refused, or null to accept it (filter). */
    public abstract b_2 a(Context context, Item item);

    /** Whether item is of a type this filter checks (needFiltering). */
    public boolean b(Context context, Item item) {
        MimeType type = MimeType.fromName(item.mimeType);
        return type != null && a().contains(type);
    }
}
