package com.mitera.bradelia.data.db.entry;

import com.mitera.bradelia.base.BaseEntity;

/**
 * The signed-in user's own group card: the name and avatar shown to group members.
 */
public class GroupUserCardBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String name;
    public String avatarUrl;
    public String company;
    public String position;
    /** 1 while the card has not been filled in yet. */
    public int initFlag;
}
