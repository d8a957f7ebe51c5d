package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

import java.util.List;

/**
 * The praise tags and the self description of a headhunter's home page.
 */
public class HunterCommentItem implements AdapterItem {
    public final List<String> highPraiseTags;
    public final String description;

    public HunterCommentItem(List<String> highPraiseTags, String description) {
        this.highPraiseTags = highPraiseTags;
        this.description = description;
    }
}
