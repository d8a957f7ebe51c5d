/*
 * Layout that passes keyboard-shown events to a single pending InputListener. The constructor
 * registers the layout with its keyboard-aware parent class, and each time the keyboard is shown
 * it calls notifyCurrentInput(true).
 */
package com.mitera.hunter.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;

public class InputAwareLayout extends KeyboardAwareLinearLayout implements KeyboardAwareLinearLayout.OnKeyboardShownListener {

    public interface InputListener {
        void onInputResult(boolean isChanged);
    }

    private InputListener listener;

    public InputAwareLayout(Context context) {
        this(context, null);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputAwareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.addOnKeyboardShownListener(this);
    }

    @Override
    public void onKeyboardShown() {
        notifyCurrentInput(true);
    }

    public InputListener getCurrentInput() {
        return listener;
    }

    /**
     * Calls the pending listener, if there is one, and then clears it, so each listener receives
     * at most one result.
     */
    public void notifyCurrentInput(boolean isChanged) {
        if (listener != null) {
            listener.onInputResult(isChanged);
        }
        this.listener = null;
    }
}
