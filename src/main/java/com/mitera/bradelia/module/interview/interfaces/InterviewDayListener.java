package com.mitera.bradelia.module.interview.interfaces;

/**
 * Told which day of the interview calendar was picked (as yyyyMMdd).
 */
public interface InterviewDayListener {
    void onDaySelected(int date8);
}
