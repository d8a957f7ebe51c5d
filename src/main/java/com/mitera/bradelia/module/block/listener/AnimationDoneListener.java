/*
 * Declares a single no-argument callback, recordAnimationDone, for implementers to receive.
 */
package com.mitera.bradelia.module.block.listener;

public interface AnimationDoneListener {

    void recordAnimationDone();
}
