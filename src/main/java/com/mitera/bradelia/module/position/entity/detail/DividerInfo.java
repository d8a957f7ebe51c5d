package com.mitera.bradelia.module.position.entity.detail;

/**
 * Type 97: a divider between job detail sections; a thick stroke separates whole sections.
 */
public class DividerInfo extends BaseJobInfoBean {
    public boolean isThickStroke;

    public DividerInfo(boolean isThickStroke) {
        super(97);
        this.isThickStroke = isThickStroke;
    }
}
