package com.mitera.bradelia.module.contacts.adapter.listener;

import android.text.method.LinkMovementMethod;

/**
 * The one link movement method shared by chat text views, so tapping a link span in a message
 * runs its click.
 */
public class LinkMovementHelper extends LinkMovementMethod {
    private static LinkMovementHelper instance;

    private LinkMovementHelper() {
    }

    public static synchronized LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
}
