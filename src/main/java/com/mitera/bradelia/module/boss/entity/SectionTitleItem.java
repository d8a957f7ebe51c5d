package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

/**
 * The title of a section of a home page.
 */
public class SectionTitleItem implements AdapterItem {
    public final String title;

    public SectionTitleItem(String title) {
        this.title = title;
    }
}
