/*
 * Frame that acts as an InputAwareLayout.InputListener and collapses itself when it is told an
 * input result.
 */
package com.mitera.hunter.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KeyboardHeightFrameLayout extends FrameLayout implements InputAwareLayout.InputListener {

    public KeyboardHeightFrameLayout(Context context) {
        super(context);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The flag is not checked: any result sets GONE, so the frame stops taking layout space.
     */
    @Override
    public void onInputResult(boolean isChanged) {
        setVisibility(GONE);
    }
}
