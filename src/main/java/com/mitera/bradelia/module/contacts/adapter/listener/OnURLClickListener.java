/*
 * Opens a link from a chat message through ZPProtocolRouter when tapped, skipping null or empty
 * links. If setTrackingParam was given a non-empty value before the tap, that value is sent to
 * EventTracker just before routing.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.zalsara.lbase.util.LText;

/**
 * comment: URL的点击事件监听
 */
public class OnURLClickListener implements View.OnClickListener {
    private Context context;
    private String link;
    private String trackingParam;

    public OnURLClickListener(Context _context, String _url) {
        context = _context;
        link = _url;
    }

    /**
     * Optional. It must be called before the tap for the event to be tracked.
     */
    public void setTrackingParam(String trackingParam) {
        this.trackingParam = trackingParam;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(link)) {
            trackClick();
            new ZPProtocolRouter(context, link).handleProtocol();
        }
    }

    /**
     * A null or empty parameter means no event is sent.
     */
    private void trackClick() {
        if (!LText.empty(trackingParam)) {
            EventTracker.trackEvent(trackingParam);
        }
    }
}
