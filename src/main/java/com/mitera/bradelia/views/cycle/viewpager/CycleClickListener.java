package com.mitera.bradelia.views.cycle.viewpager;

/**
 * Told which banner of a {@link CycleViewPager} was tapped: its tag and its index in the data.
 */
public interface CycleClickListener {
    void onCycleClickListener(Object tag, int position);
}
