package com.mitera.bradelia.module.gravitation.listener;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * Told when the failed-send icon of one of the user's own gravitation-wave messages is tapped.
 */
public interface FailedClickSource {
    void onFailedClickListener(ChatBean chatBean);
}
