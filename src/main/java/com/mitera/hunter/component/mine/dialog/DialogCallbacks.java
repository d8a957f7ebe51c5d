package com.mitera.hunter.component.mine.dialog;

/**
 * The callbacks of the head-hunter's simple dialogs.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /** Told when the user confirms. */
    public interface Listener {
        void onConfirm();
    }
}
