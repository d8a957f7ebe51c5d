/*
 * A single free-text row whose view type the caller sets; nothing here checks the description for
 * null.
 */
package com.mitera.bradelia.module.position.entity.home;

/**
 * The headhunter's self description (type 14).
 */
public class HPHunterSelfDescriptionInfo extends HPBaseInfoBean {
    public String description;

    public HPHunterSelfDescriptionInfo(int viewType, String description) {
        super(viewType);
        this.description = description;
    }
}
