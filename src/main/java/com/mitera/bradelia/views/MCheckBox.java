/*
 * An AppCompatCheckBox subclass that adds no behaviour of its own; each of its three constructors
 * only passes its arguments on to the matching superclass constructor.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box.
 */
public class MCheckBox extends AppCompatCheckBox {

    public MCheckBox(Context context) {
        super(context);
    }

    public MCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
