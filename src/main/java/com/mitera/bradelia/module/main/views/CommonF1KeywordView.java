/*
 * Builds a fixed-style keyword tag: both constructors end in the two-argument one, which sets
 * padding, centring, a single line, text size, colour and background, so callers only set the
 * text.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * One keyword tag of the first tab's recommend card.
 */
public class CommonF1KeywordView extends MTextView {

    public CommonF1KeywordView(Context context) {
        this(context, null);
    }

    public CommonF1KeywordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Padding is given in dp and turned into pixels by the screen density, cut down by the int
        // cast; at density 2.0 this is 20 px on the sides and 8 px top and bottom.
        int horizontal = (int) (context.getResources().getDisplayMetrics().density * 10);
        int vertical = (int) (context.getResources().getDisplayMetrics().density * 4);
        setPadding(horizontal, vertical, horizontal, vertical);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
        setBackgroundResource(R.drawable.bg_main_keyword_tag);
    }
}
