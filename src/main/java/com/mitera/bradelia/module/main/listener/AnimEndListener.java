package com.mitera.bradelia.module.main.listener;

/**
 * Told when an animation ended.
 */
public interface AnimEndListener {
    void onAnimEnd();
}
