package com.mitera.bradelia.module.interview.interfaces;

/**
 * A schedule that scrolls its list to the interviews of a day (yyyyMMdd); a day picked on the
 * calendar scrolls there.
 */
public interface DateScrollCallback extends InterviewDayListener {
    void scrollToDate(int date8);

    @Override
    default void onDaySelected(int date8) {
        scrollToDate(date8);
    }
}
