package com.mitera.bradelia.module.main.callback;

/**
 * Told when the advanced search guide card of a list was shown.
 */
public interface AdvancedSearchGuideListener {

    void onGuideExposed();

    /** Same as onGuideExposed. */
    default void onExposure() {
        onGuideExposed();
    }
}
