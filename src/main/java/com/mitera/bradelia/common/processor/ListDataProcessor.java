package com.mitera.bradelia.common.processor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns the items of each loaded page into the rows to add to the list: the items not shown
 * since the list was cleared, in their order.
 */
public abstract class ListDataProcessor<T> {
    private final Set<Object> seen = new HashSet<>();

    /** What makes an item the same as another. */
    protected abstract Object keyOf(T item);

    /** Forgets the items shown, for a list loaded again. */
    public void clear() {
        seen.clear();
    }

    /** The rows to add for the page; null items and items shown before are left out. */
    public List<Object> process(List<? extends T> items) {
        List<Object> rows = new ArrayList<>();
        if (items == null) return rows;
        for (T item : items) {
            if (item != null && seen.add(keyOf(item))) rows.add(item);
        }
        return rows;
    }
}
