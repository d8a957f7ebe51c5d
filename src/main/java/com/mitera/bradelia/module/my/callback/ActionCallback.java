/*
 * Single callback invoked with no arguments when an action finishes.
 */
package com.mitera.bradelia.module.my.callback;

public interface ActionCallback {
    void onComplete();
}
