package com.mitera.hunter.foundation.entity;

import java.io.Serializable;

/**
 * A row of the ReadStatus table: the last message (mid) of the conversation with user id from
 * source that has been read, and when. Keyed by id and source.
 */
public class ReadStatus implements Serializable {
    private long id;
    private int source;
    private long mid;
    private long readTime;

    public ReadStatus(long id, int source, long mid, long readTime) {
        this.id = id;
        this.source = source;
        this.mid = mid;
        this.readTime = readTime;
    }

    public long getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public long getMid() {
        return mid;
    }

    public long getReadTime() {
        return readTime;
    }
}
