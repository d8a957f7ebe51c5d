package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * One social page of a job seeker: its address and the icon shown for it.
 */
public class SocialBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** The page's address. */
    public String socialUrl;
    /** The icon of the site. */
    public String url;
}
