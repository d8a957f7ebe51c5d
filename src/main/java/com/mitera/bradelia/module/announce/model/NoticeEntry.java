/*
 * Holds one notice row: id, display name, and a count that toggles its badge.
 */
package com.mitera.bradelia.module.announce.model;

public class NoticeEntry {
    public long id;
    public String name;
    public int count;

    public NoticeEntry(long id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }
}
