/*
 * Enumerates the pseudo-contacts kept locally, each with a negative id, a display name, source 0
 * and a drawable icon.
 */
package com.mitera.hunter.foundation.logic.contact;

import com.mitera.hunter.R;

public enum LocalContact {
    DEFAULT(-1, "", 0, R.drawable.avatar_1),
    SYSTEM_NOTIFY(-100, "系统通知", 0, R.drawable.ic_notice),
    REJECT(-200, "不合适的牛人", 0, R.drawable.ic_f2_unfit),
    INTERACTIVE(-300, "互动的牛人", 0, R.drawable.hunter_ic_f3_interactive);

    public long id;
    public String name;
    public int source;
    public int icon;

    LocalContact(int id, String name, int source, int icon) {
        this.id = id;
        this.name = name;
        this.source = source;
        this.icon = icon;
    }

    /**
     * Linear scan over the four entries; an unmatched id returns DEFAULT, never null.
     */
    public static LocalContact getById(long id) {
        for (LocalContact item : LocalContact.values()) {
            if (item.id == id) return item;
        }
        return DEFAULT;
    }
}
