/*
 * Compares lists of chosen filters as collections of codes, with order ignored.
 */
package com.mitera.bradelia.module.main.views.filter;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.List;

/**
 * Helpers for lists of chosen filters.
 */
public class FilterUtils {

    private FilterUtils() {
    }

    /**
     * Whether both lists choose the same options (same codes, in any order); null counts as
     * empty.
     */
    public static boolean isSame(List<FilterBean> a, List<FilterBean> b) {
        // Sizes are checked first, and null counts as size zero, so null equals an empty list.
        // Both passes are needed for duplicates: [1,1] and [1,2] have equal sizes and pass the
        // first loop, but 2 is not in [1,1].
        int sizeA = a == null ? 0 : a.size();
        int sizeB = b == null ? 0 : b.size();
        if (sizeA != sizeB) {
            return false;
        }
        if (sizeA == 0) {
            return true;
        }
        for (FilterBean bean : a) {
            if (!contains(b, bean)) {
                return false;
            }
        }
        for (FilterBean bean : b) {
            if (!contains(a, bean)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches by identity, or by equal code when both are non-null, so a null entry matches only a
     * null bean.
     */
    private static boolean contains(List<FilterBean> list, FilterBean bean) {
        for (FilterBean item : list) {
            if (item == bean || (item != null && bean != null && item.code == bean.code)) {
                return true;
            }
        }
        return false;
    }
}
