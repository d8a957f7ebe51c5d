package com.mitera.bradelia.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * A filter condition whose options show in an {@link ExpandableKeywordsView}. Implementations
 * build an option's view in either {@link #createItemView(ViewGroup, int)} or
 * {@link #getView(ViewGroup, int)}.
 */
public interface Filterable extends KeywordsAdapter {

    @Override
    default View getView(ViewGroup parent, int position) {
        return createItemView(parent, position);
    }

    /** The view of the option at the position; implementations that override getView leave this. */
    default View createItemView(ViewGroup container, int position) {
        return null;
    }
}
