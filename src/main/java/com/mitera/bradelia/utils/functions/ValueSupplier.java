package com.mitera.bradelia.utils.functions;

/**
 * Gives a value when asked.
 */
public interface ValueSupplier<T> {
    T get();
}
