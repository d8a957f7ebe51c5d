package com.mitera.bradelia.module.block.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * What a boss is about to use a paid item (a call, a chat) on: the item, the job, the job seeker
 * and where the request came from.
 */
public class ItemParams extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long itemId;
    public long jobId;
    public String securityId;
    /** The job seeker's hidden id. */
    public String secretUserId;
    public String lid;
    /** Which of the item's choices the screen starts on. */
    public int itemSelection;
    /** 1 from the resume, 2 from the search list. */
    public int source;
    /** The pay source reported with a purchase. */
    public String itemPaySourceEntrance;
}
