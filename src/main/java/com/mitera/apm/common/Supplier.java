package com.mitera.apm.common;

/**
 * Gives a value each time it is asked, so the SDK reads the host's current state.
 */
public interface Supplier<T> {

    T get();
}
