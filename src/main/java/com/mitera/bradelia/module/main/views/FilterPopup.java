package com.mitera.bradelia.module.main.views;

/**
 * A drop-down of filter options shown under a filter bar.
 */
public interface FilterPopup {

    boolean isShowing();

    void dismiss();

    /**
     * Told when the drop-down closed.
     */
    interface DismissListener {
        void onDismiss();
    }
}
