package com.mitera.bradelia.module.block.requester;

import android.app.Activity;

import com.mitera.bradelia.common.PageCallback;

import net.bradelia.api.BlockPayResponse;

/**
 * Pays an item that the server audits before use (pay category 2); the whole reply, with its
 * dialog and audit state, goes to the listener.
 */
public class AuditBlockRequester extends BaseBlockRequester {

    private final OnAuditPaidListener listener;

    public AuditBlockRequester(Activity activity, PageCallback page, OnAuditPaidListener listener) {
        super(activity, page);
        this.listener = listener;
    }

    /** Pays for use on the job jobId with the url-encoded pay parameters. */
    public void request(long jobId, String params) {
        send(jobId, params);
    }

    @Override
    void onPaid(BlockPayResponse response) {
        if (listener != null) {
            listener.onPaid(response);
        }
    }

    /** Told the server's reply to the paid item. */
    public interface OnAuditPaidListener {
        void onPaid(BlockPayResponse response);
    }
}
