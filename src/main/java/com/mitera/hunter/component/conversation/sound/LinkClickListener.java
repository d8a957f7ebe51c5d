/*
 * Handles taps on links in a GestureMTextView. Scheme and web URLs go to the protocol router, and
 * any other link text goes to PhoneClickableSpan's action dialog.
 */
package com.mitera.hunter.component.conversation.sound;

import android.content.Context;
import android.view.MotionEvent;

import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.GestureMTextView;

/**
 * span点击
 */

public class LinkClickListener implements GestureMTextView.OnLinkClickListener {
    Context context;

    public LinkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLinkClick(GestureMTextView.LinkSpan linkSpan) {


        ZPProtocolRouter router = new ZPProtocolRouter(context, linkSpan.getUrl());

        if (router.isSchemeType() || router.isWebType()) {
            router.handleProtocol();
        } else {
            PhoneClickableSpan.showActionDialog(context, linkSpan.getUrl());

        }
    }

    /**
     * Routes one touch event through the view's link handling with a new listener bound to the
     * view's context, and returns the view for chaining.
     */
    public static GestureMTextView attach(GestureMTextView gestureMTextView, MotionEvent motionEvent) {
        gestureMTextView.handleLinkTouch(motionEvent, new LinkClickListener(gestureMTextView.getContext()));
        return gestureMTextView;
    }
}
