package com.mitera.bradelia.module.resume.entity;

/**
 * Type 97: a divider between resume rows; a thick stroke separates sections.
 */
public class ResumeDividerInfo extends BaseResumeData {
    public boolean isThickStroke;

    public ResumeDividerInfo(boolean isThickStroke) {
        super(97);
        this.isThickStroke = isThickStroke;
    }
}
