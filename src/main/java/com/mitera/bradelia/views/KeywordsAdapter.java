package com.mitera.bradelia.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the keyword items shown by an {@link ExpandableKeywordsView}.
 */
public interface KeywordsAdapter {

    int getItemCount();

    /** The view of the item at the position, created for the parent. */
    View getView(ViewGroup parent, int position);

    /** How the items are laid out: 0 for rows of {@link #getColumnCount()} items. */
    default int getLayoutType() {
        return 0;
    }

    /** The number of items in a row. */
    default int getColumnCount() {
        return 3;
    }
}
