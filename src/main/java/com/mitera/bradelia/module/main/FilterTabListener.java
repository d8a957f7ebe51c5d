package com.mitera.bradelia.module.main;

/**
 * Told of clicks on the tabs of the company filter bar (ComFilterView). Each returns true when a
 * drop-down is going to open for the tab.
 */
public interface FilterTabListener {

    /** The financing stage tab. */
    boolean onStageTabClick(int index);

    /** The company scale tab. */
    boolean onScaleTabClick(int index);

    /** The industry tab. */
    boolean onIndustryTabClick(int index);

    /** A further tab after the three. */
    boolean onExtraTabClick(int index);

    /** The page with the bar goes away: it stops listening for refreshes. */
    void unregisterReceiver();
}
