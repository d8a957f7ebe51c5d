/*
 * Holds the skill keyword text for one list row, tagged as ITEM_JOB_KEY_WORDS.
 */
package com.mitera.bradelia.module.register.boss.entity;

public class JobKeyWordCompleteBean extends JobCompleteBaseBean {

    public String skillString;

    public JobKeyWordCompleteBean(String skillString) {
        super(ITEM_JOB_KEY_WORDS);
        this.skillString = skillString;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_KEY_WORDS;
    }
}
