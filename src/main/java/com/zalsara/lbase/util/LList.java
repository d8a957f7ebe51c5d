package com.zalsara.lbase.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Null-safe list helpers: a null list counts as empty, an index out of range gives null.
 */
public class LList {

    /** True when the collection is null or has no element. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** True when the map is null or has no entry. */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** True when the array is null or has no element. */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** The number of elements, 0 for null. */
    public static int getCount(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /** The number of entries, 0 for null. */
    public static int getCount(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    /** The number of elements, 0 for null. */
    public static int getCount(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /** The element at index, or null when the list is null or the index is out of range. */
    public static <T> T getElement(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /** The element at index, or null when the array is null or the index is out of range. */
    public static <T> T getElement(T[] array, int index) {
        if (array == null || index < 0 || index >= array.length) {
            return null;
        }
        return array[index];
    }

    /** Appends element; a null list is left alone. */
    public static <T> void addElement(List<T> list, T element) {
        if (list == null) {
            return;
        }
        list.add(element);
    }

    /**
     * Inserts element at index; an index past the end appends, a negative one inserts at the
     * front. A null list is left alone. Returns the element added, or null when nothing was.
     */
    public static <T> T addElement(List<T> list, T element, int index) {
        if (list == null) {
            return null;
        }
        if (index < 0) {
            index = 0;
        }
        if (index > list.size()) {
            index = list.size();
        }
        list.add(index, element);
        return element;
    }

    /** Removes and returns the element at index, or null when there is none. */
    public static <T> T delElement(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.remove(index);
    }

    /** Removes the first occurrence of element; false when the list is null or lacks it. */
    public static <T> boolean delElement(List<T> list, T element) {
        if (list == null) {
            return false;
        }
        return list.remove(element);
    }

    /** Removes every null element in place and returns the same list (null stays null). */
    public static <T> List<T> removeAllNullElements(List<T> list) {
        if (list == null) {
            return null;
        }
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
        return list;
    }
}
