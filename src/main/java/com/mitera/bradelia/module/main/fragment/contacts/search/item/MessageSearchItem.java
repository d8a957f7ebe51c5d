/*
 * Search list entry wrapping a MessageQueryBean for a matched chat message; getLabel returns an
 * empty string whatever the content.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.module.main.fragment.contacts.search.bean.MessageQueryBean;

public class MessageSearchItem implements SearchItem {
    public final MessageQueryBean message;

    public MessageSearchItem(MessageQueryBean message) {
        this.message = message;
    }

    @Override
    public String getLabel() {
        return "";
    }
}
