/*
 * Sends a fixed text, captured at construction, to the adapter's onLocationClick when tapped. It
 * does nothing when the adapter is null.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.view.View;

import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;

public class OnSendTextClickListener implements View.OnClickListener {
    private ChatAdapter.OnLocationClickListener adapter;
    private String text;

    public OnSendTextClickListener(ChatAdapter.OnLocationClickListener adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        if (adapter != null) {
            adapter.onLocationClick(text);
        }
    }
}
