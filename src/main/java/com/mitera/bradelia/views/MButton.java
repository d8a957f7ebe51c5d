package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button. Besides its own look it has a greyed look for a state that is switched on
 * (e.g. a geek already marked unfit).
 */
public class MButton extends AppCompatButton {

    private Drawable defaultBackground;

    public MButton(Context context) {
        super(context);
        defaultBackground = getBackground();
    }

    public MButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultBackground = getBackground();
    }

    public MButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultBackground = getBackground();
    }

    /** The greyed look: grey background and grey text. */
    public void applyDisabledStyle() {
        setBackgroundResource(com.mitera.bradelia.R.drawable.views_button_disabled_bg);
        setTextColor(Color.parseColor("#AAAAAA"));
    }

    /** The button's own background again; the text colour is left to the caller. */
    public void applyDefaultStyle() {
        setBackground(defaultBackground);
    }
}
