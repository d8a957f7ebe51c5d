// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served by Maven Central):
// thrown when an item provider is missing.
package com.chad.library.adapter.base.util;

/** Signals a missing or invalid item provider. */
public class ItemProviderException extends NullPointerException {

    public ItemProviderException(String message) {
        super(message);
    }
}
