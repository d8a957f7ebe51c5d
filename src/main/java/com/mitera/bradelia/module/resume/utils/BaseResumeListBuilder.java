package com.mitera.bradelia.module.resume.utils;

import com.mitera.bradelia.module.resume.entity.ResumeDividerInfo;

/**
 * Shared parts of the resume list builders: the thin divider between rows and the thick one
 * between sections.
 */
public class BaseResumeListBuilder {

    /** A thin divider between two rows of a section. */
    protected static ResumeDividerInfo createDivider() {
        return new ResumeDividerInfo(false);
    }

    /** A divider between sections; thick when asked. */
    protected static ResumeDividerInfo createBlockDivider(boolean isThickStroke) {
        return new ResumeDividerInfo(isThickStroke);
    }

    /** Same as {@link #createDivider()}. */
    protected static ResumeDividerInfo createDividerInfo() {
        return createDivider();
    }

    /** Same as {@link #createDivider()}. */
    protected static ResumeDividerInfo getDivider() {
        return createDivider();
    }

    /** Same as {@link #createBlockDivider(boolean)}. */
    protected static ResumeDividerInfo getSectionDivider(boolean isThickStroke) {
        return createBlockDivider(isThickStroke);
    }

    /** Same as {@link #createBlockDivider(boolean)}. */
    protected static ResumeDividerInfo createSpaceInfo(boolean isThickStroke) {
        return createBlockDivider(isThickStroke);
    }
}
