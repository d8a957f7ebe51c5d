package com.mitera.bradelia.module.company.circle.listener;

import com.mitera.bradelia.module.company.circle.bean.MessageNotify;

/**
 * Clicks on the circle message list: a message row, and the footer asking for earlier messages.
 */
public interface MessageNotifyActionListener {

    void onItemClick(MessageNotify messageNotify);

    void onViewEarlierClick();
}
