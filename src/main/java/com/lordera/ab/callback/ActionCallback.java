package com.lordera.ab.callback;

/**
 * Told when the A/B session starts (message 110) and stops (message 111) on the dispatch thread.
 */
public interface ActionCallback {

    void onStart();

    void onStop();
}
