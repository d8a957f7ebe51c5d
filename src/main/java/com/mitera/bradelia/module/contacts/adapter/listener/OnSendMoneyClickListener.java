/*
 * Reports a target id to the adapter's onIdSelected when tapped. Nothing happens without an
 * adapter.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.view.View;

import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;

public class OnSendMoneyClickListener implements View.OnClickListener {
    private long targetId;
    private boolean moneyFlag;
    private ChatAdapter.OnIdSelectedListener adapter;

    public OnSendMoneyClickListener(long targetId, boolean moneyFlag, ChatAdapter.OnIdSelectedListener adapter) {
        this.targetId = targetId;
        this.adapter = adapter;
        this.moneyFlag = moneyFlag;
    }

    @Override
    public void onClick(View view) {
        if (adapter != null) {
            // Ids of zero or below are treated as no target and are not reported.
            if (targetId > 0) {
                adapter.onIdSelected(targetId);
            }
        }
    }
}
