/*
 * Builds the list a chat screen shows from a source message list: the messages in source order, a
 * MessageTime marker wherever two neighbours are more than five minutes apart, and locally added
 * messages still waiting to appear in the source. addMessage files such a pending message under
 * the time of the last shown item. setMessages rebuilds the display list, placing pending messages
 * after the source message whose time matches their key and dropping any whose mid now appears in
 * the source.
 */
package com.mitera.hunter.foundation.utils;

import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ChatMessageTimeline {

    private static final long TIME_MARKER_FREQUENCY = 5 * 60 * 1000;

    private boolean showTimeMarkers;

    /**
     * Insertion-ordered and keyed by a time value. Messages added against the same key are kept
     * in the order they were added.
     */
    private Map<Long, List<ChatMessage>> pendingByTime;

    private List<ChatMessage> messages;

    private List<ChatMessage> displayList;

    public ChatMessageTimeline(boolean showTimeMarkers, List<ChatMessage> messages) {
        this.showTimeMarkers = showTimeMarkers;
        // Must be set before buildDisplayList runs, because that method reads it.
        this.pendingByTime = new LinkedHashMap<>();
        this.messages = messages;
        this.displayList = buildDisplayList(messages);
    }

    public void addMessage(ChatMessage message) {
        long referValue;
        // With an empty display list the current time becomes the key. Such a key may match no
        // source message, and the pending message then goes to the end.
        referValue = System.currentTimeMillis();
        if (displayList.size() > 0) {
            ChatMessage last = displayList.get(displayList.size() - 1);
            if (last != null) {
                referValue = last.getTime();
            }
        }
        // The display list is not rebuilt here, so the message shows up on the next setMessages.
        pendingByTime.computeIfAbsent(referValue, key -> new ArrayList<>()).add(message);
    }

    List<ChatMessage> getMessages() {
        return messages;
    }

    public boolean isShowTimeMarkers() {
        return showTimeMarkers;
    }

    public List<ChatMessage> getDisplayList() {
        return displayList;
    }

    /**
     * Replaces the messages returned by getMessages and rebuilds the display list.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        this.displayList = buildDisplayList(messages);
    }

    private List<ChatMessage> buildDisplayList(List<ChatMessage> originalMessages) {
        LinkedList<ChatMessage> tmpMessages = new LinkedList<>();
        // Works on a copy of the map; its lists are shared, so the drain below reaches both.
        Map<Long, List<ChatMessage>> pendingByTimeSnapshot = pendingByTime.size() > 0 ? new LinkedHashMap<>(
                pendingByTime) : null;
        // With an empty source list, only pending messages are shown.
        if (!originalMessages.isEmpty()) {
            synchronized (originalMessages) {
                // A pending message that has arrived in the source list (same mid) leaves
                // pendingByTime for good, so it is shown once.
                for (List<ChatMessage> pending : pendingByTime.values()) {
                    pending.removeIf(added -> originalMessages.stream().anyMatch(
                            message -> message.getMid() == added.getMid()));
                }
                pendingByTime.values().removeIf(List::isEmpty);
                ChatMessage tmp = null;
                for (int i = originalMessages.size() - 1; i >= 0; i--) {
                    ChatMessage message = originalMessages.get(i);
                    // Pending messages keyed by this message's time end up after it, and also
                    // after any time marker for the following message.
                    if (pendingByTimeSnapshot != null && pendingByTimeSnapshot.size() > 0) {
                        List<ChatMessage> removed = pendingByTimeSnapshot.remove(message.getTime());
                        if (removed != null) {
                            tmpMessages.addAll(0, removed);
                        }
                    }
                    if (tmp != null) {
                        // Walking from newest to oldest, tmp is the later neighbour, and its
                        // marker goes just before it.
                        if (show(tmp, message)) {
                            tmpMessages.addFirst(createTimeMarker(tmp));
                        }
                    }
                    tmpMessages.addFirst(message);
                    tmp = message;
                }
            }
        }
        // Keys that matched no source time are appended at the end in insertion order; lists
        // emptied by the drain add nothing.
        if (pendingByTimeSnapshot != null && pendingByTimeSnapshot.size() > 0) {
            for (List<ChatMessage> pending : pendingByTimeSnapshot.values()) {
                tmpMessages.addAll(pending);
            }
        }
        return tmpMessages;
    }

    private boolean show(ChatMessage previous, ChatMessage next) {
        boolean show;
        // The check is strictly greater. For example, 10:00:00 then 10:06:00 differ by 360000,
        // which is more than 300000, so a marker is added; messages exactly five minutes apart get
        // none.
        long timeDiffer = previous.getTime() - next.getTime();
        if (timeDiffer > TIME_MARKER_FREQUENCY) {
            show = true;
        } else {
            show = false;
        }
        return show;
    }

    private static MessageTime createTimeMarker(ChatMessage previous) {
        MessageTime time = new MessageTime();
        // The marker's mid is its time negated, so time 1000 gives mid -1000.
        time.setMid(0 - (previous).getTime());
        time.setTime((previous).getTime());
        return time;
    }
}
