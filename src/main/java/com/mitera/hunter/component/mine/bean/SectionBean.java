/*
 * Header row: it passes 3 to the base constructor, keeps the notice as its label and stores the
 * separator flag in selected.
 */
package com.mitera.hunter.component.mine.bean;

/**
 * 分区及提示
 */

public class SectionBean extends HMyMultiItemBean {

    public SectionBean(String notice, boolean isSeparator) {
        super(3);
        this.label = notice;
        this.selected = isSeparator;

    }

}
