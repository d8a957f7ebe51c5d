package com.mitera.bradelia.common.paging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the cards of a paged list unique: each page gives only the cards not shown on an
 * earlier page since the last reset.
 */
public abstract class CardPaginator<T> {
    private final Set<Object> seen = new HashSet<>();

    /** What makes a card the same as another. */
    protected abstract Object keyOf(T card);

    /** Forgets the cards shown, for a list loaded from its first page again. */
    public void reset() {
        seen.clear();
    }

    /** The cards of the page not shown before, in their order; null items are left out. */
    public List<Object> filterNew(List<? extends T> cards) {
        List<Object> result = new ArrayList<>();
        if (cards == null) return result;
        for (T card : cards) {
            if (card != null && seen.add(keyOf(card))) result.add(card);
        }
        return result;
    }
}
