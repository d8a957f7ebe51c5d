package com.mitera.bradelia.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts lists in place, keeping equal items in their order.
 */
public class ListSorter {
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        if (list == null || list.size() < 2) return;
        Collections.sort(list, comparator);
    }
}
