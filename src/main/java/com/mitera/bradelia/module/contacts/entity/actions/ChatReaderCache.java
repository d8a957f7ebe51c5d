package com.mitera.bradelia.module.contacts.entity.actions;

import com.mitera.bradelia.module.contacts.entity.ChatReaderBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Read reports not yet confirmed by the server, at most one per user (the one reaching the
 * highest message). A report stays until markRead sees it sent, so it can be sent again after a
 * reconnect.
 */
public class ChatReaderCache {
    private static final ChatReaderCache INSTANCE = new ChatReaderCache();

    private final Map<Long, ChatReaderBean> readers = new LinkedHashMap<>();

    private ChatReaderCache() {
    }

    public static ChatReaderCache getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the report unless one for the same user already reaches as far.
     */
    public synchronized void put(ChatReaderBean bean) {
        if (bean == null) {
            return;
        }
        ChatReaderBean old = readers.get(bean.userId);
        if (old == null || old.messageId < bean.messageId) {
            readers.put(bean.userId, bean);
        }
    }

    /**
     * A copy of the pending reports.
     */
    public synchronized List<ChatReaderBean> getReaders() {
        return new ArrayList<>(readers.values());
    }

    /**
     * The server has the read of userId up to messageId: the pending report is dropped when it
     * reaches no further.
     */
    public synchronized void markRead(long userId, long messageId) {
        ChatReaderBean bean = readers.get(userId);
        if (bean != null && bean.messageId <= messageId) {
            readers.remove(userId);
        }
    }
}
