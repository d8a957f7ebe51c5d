package com.mitera.bradelia.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins lists.
 */
public class MergeUtils {
    /** A new list with the items of the first list followed by those of the second; nulls count as empty. */
    public static <T> List<T> merge(List<T> first, List<T> second) {
        List<T> result = new ArrayList<>();
        if (first != null) result.addAll(first);
        if (second != null) result.addAll(second);
        return result;
    }
}
