package com.mitera.bradelia.module.main;

/**
 * Told by the lists of a place filter panel (district, subway, distance) when their selection
 * changed.
 */
public interface FilterSelectionListener {

    /** The selection of the list of this type (district, subway or distance) changed. */
    void onSelectionCountChanged(int selectionType);

    /** The selections were cleared. */
    void onSelectionReset();
}
