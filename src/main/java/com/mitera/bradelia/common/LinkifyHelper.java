package com.mitera.bradelia.common;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Makes the links in a text tappable: web addresses, e-mail addresses and phone numbers, as the
 * mask of {@link Linkify} says (1 web, 2 e-mail, 4 phone).
 */
public class LinkifyHelper {
    public static void addLinks(TextView view, int mask) {
        if (view == null) return;
        if (Linkify.addLinks(view, mask)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
