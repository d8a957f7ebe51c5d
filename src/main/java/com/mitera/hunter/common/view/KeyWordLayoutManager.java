package com.mitera.hunter.common.view;

import android.content.Context;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

/**
 * Lays out keyword chips in a row from the start; with wrap they go on to the next lines,
 * otherwise they stay on one line.
 */
public class KeyWordLayoutManager extends FlexboxLayoutManager {

    public KeyWordLayoutManager(Context context, boolean wrap) {
        super(context);
        setFlexDirection(FlexDirection.ROW);
        setFlexWrap(wrap ? FlexWrap.WRAP : FlexWrap.NOWRAP);
        setJustifyContent(JustifyContent.FLEX_START);
    }
}
