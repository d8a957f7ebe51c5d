package com.mitera.bradelia.common;

import android.widget.TextView;

/**
 * Makes the links in a text tappable; see {@link LinkifyHelper}.
 */
public class TextViewUtils {
    public static void addLinks(TextView view, int mask) {
        LinkifyHelper.addLinks(view, mask);
    }
}
