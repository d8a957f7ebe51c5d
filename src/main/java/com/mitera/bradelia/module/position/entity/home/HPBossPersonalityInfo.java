/*
 * Carries two separate label lists in one row, hobbies and character; nothing here checks either
 * for null or empty.
 */
package com.mitera.bradelia.module.position.entity.home;

import java.util.List;

/**
 * The boss's hobbies and character labels (type 8).
 */
public class HPBossPersonalityInfo extends HPBaseInfoBean {
    public List<String> hobby;
    public List<String> character;

    public HPBossPersonalityInfo(int viewType, List<String> hobby, List<String> character) {
        super(viewType);
        this.hobby = hobby;
        this.character = character;
    }
}
