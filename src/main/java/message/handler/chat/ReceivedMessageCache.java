package message.handler.chat;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The ids of the last single-chat messages received one at a time, newest last, kept for
 * diagnosing lost or repeated messages.
 */
public class ReceivedMessageCache {
    private static final int MAX = 50;
    private static final ReceivedMessageCache INSTANCE = new ReceivedMessageCache();

    private final LinkedList<Long> ids = new LinkedList<>();

    private ReceivedMessageCache() {
    }

    public static ReceivedMessageCache getInstance() {
        return INSTANCE;
    }

    public synchronized void record(ChatBean message) {
        if (message == null) {
            return;
        }
        ids.addLast(message.msgId);
        while (ids.size() > MAX) {
            ids.removeFirst();
        }
    }

    public synchronized List<Long> getIds() {
        return new ArrayList<>(ids);
    }
}
