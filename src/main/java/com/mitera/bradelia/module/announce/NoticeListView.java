package com.mitera.bradelia.module.announce;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.List;

/**
 * The notice list screen as NoticePresenter drives it.
 */
public interface NoticeListView {

    /** Told that another notice sender was chosen, before its messages load. */
    void onNoticeSwitched();

    /**
     * Shows all messages loaded so far; fullPage is true when the last page came back full (more
     * may follow).
     */
    void showMessages(List<ChatBean> messages, boolean fullPage);
}
