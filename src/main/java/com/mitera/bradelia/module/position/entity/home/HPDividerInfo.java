package com.mitera.bradelia.module.position.entity.home;

/**
 * A divider between home page rows (type 99); a thick stroke separates sections.
 */
public class HPDividerInfo extends HPBaseInfoBean {
    public boolean isThickStroke;

    public HPDividerInfo(int viewType, boolean isThickStroke) {
        super(viewType);
        this.isThickStroke = isThickStroke;
    }
}
