package com.mitera.bradelia.utils.function;

/**
 * Gives a value when asked.
 */
public interface ValueProvider<T> {
    T get();
}
