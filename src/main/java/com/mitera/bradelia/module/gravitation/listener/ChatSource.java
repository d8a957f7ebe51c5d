package com.mitera.bradelia.module.gravitation.listener;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * Told when the sender's avatar of a gravitation-wave message is tapped.
 */
public interface ChatSource {
    void onAvatarClickListener(ChatBean chatBean);
}
