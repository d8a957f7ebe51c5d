package com.mitera.bradelia.window.util;

import com.mitera.bradelia.window.model.PlayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The play list of the course player: the items handed to it and the index of the current one.
 * Progress is kept on the items in whole seconds.
 */
public final class PlayListManager {

    private static final PlayListManager INSTANCE = new PlayListManager();

    private final List<PlayModel> items = new ArrayList<>();
    private int index = -1;
    private PlayModel lastPlayed;
    private boolean advancing;

    private PlayListManager() {
    }

    public static PlayListManager getInstance() {
        return INSTANCE;
    }

    /** Takes the list and makes the item at the index current; returns it (null if out of range). */
    public synchronized PlayModel selectFromList(List<PlayModel> list, int position) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        index = position >= 0 && position < items.size() ? position : -1;
        PlayModel current = getCurrent();
        if (current != null) {
            lastPlayed = current;
        }
        return current;
    }

    public synchronized PlayModel getCurrent() {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The item after the current one, or null. */
    public synchronized PlayModel getNext() {
        return index + 1 >= 0 && index + 1 < items.size() ? items.get(index + 1) : null;
    }

    /** The item played last, also after the list ended. */
    public synchronized PlayModel getLastPlayed() {
        PlayModel current = getCurrent();
        return current != null ? current : lastPlayed;
    }

    /** Whether the item is the current one (the same play id). */
    public synchronized boolean isCurrent(PlayModel model) {
        PlayModel current = getCurrent();
        return current != null && model != null && current.playId != null && current.playId.equals(model.playId);
    }

    public synchronized boolean hasNext() {
        return index >= 0 && index + 1 < items.size();
    }

    public synchronized boolean hasPrevious() {
        return index > 0 && index < items.size();
    }

    /** Moves to the next item and returns it; stays on the last one at the end. */
    public synchronized PlayModel getNextToPlay() {
        advancing = true;
        if (hasNext()) {
            index++;
        }
        PlayModel current = getCurrent();
        if (current != null) {
            lastPlayed = current;
        }
        return current;
    }

    /** Moves to the previous item and returns it; stays on the first one at the start. */
    public synchronized PlayModel getPreviousToPlay() {
        advancing = true;
        if (hasPrevious()) {
            index--;
        }
        PlayModel current = getCurrent();
        if (current != null) {
            lastPlayed = current;
        }
        return current;
    }

    /** Whether a move to another item is under way. */
    public synchronized void setAdvancing(boolean advancing) {
        this.advancing = advancing;
    }

    public synchronized boolean isAdvancing() {
        return advancing;
    }

    /** Keeps the position (milliseconds) on the current item, in whole seconds. */
    public synchronized void saveProgress(long positionMillis) {
        PlayModel current = getCurrent();
        if (current != null) {
            current.progress = positionMillis / 1000;
        }
    }

    /** Keeps the position and whether the current item was played to its end. */
    public synchronized void updatePlayPosition(boolean isEnd, long positionMillis) {
        PlayModel current = getCurrent();
        if (current != null) {
            current.isEnd = isEnd;
            current.progress = positionMillis / 1000;
        }
    }

    /** Forgets the list. */
    public synchronized void clear() {
        items.clear();
        index = -1;
        advancing = false;
    }
}
