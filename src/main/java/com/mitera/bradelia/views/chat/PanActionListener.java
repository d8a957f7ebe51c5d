/*
 * Callbacks for a panel being dismissed and for one of its items being selected or changed.
 */
package com.mitera.bradelia.views.chat;

import com.mitera.bradelia.module.contacts.entity.PanItemBean;

public interface PanActionListener {
    void onPanDismissed();

    void onPanItemSelected(PanItemBean item);

    void onPanItemChanged(PanItemBean item);
}
