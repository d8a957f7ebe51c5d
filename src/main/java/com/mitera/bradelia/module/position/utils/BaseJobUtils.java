package com.mitera.bradelia.module.position.utils;

import com.mitera.bradelia.module.position.entity.detail.DividerInfo;

/**
 * Shared helpers of the job detail list builders: the thin divider between rows and the thick
 * one between sections (both {@link DividerInfo}, view type 97).
 */
public class BaseJobUtils {

    /** A thin divider between two rows. */
    protected static DividerInfo createDivider() {
        return new DividerInfo(false);
    }

    /** A divider between sections; thick when asked. */
    protected static DividerInfo createSectionDivider(boolean isThickStroke) {
        return new DividerInfo(isThickStroke);
    }

    /** The blank gap left between two cards: same as {@link #createDivider()}. */
    protected static DividerInfo createBlankItem() {
        return createDivider();
    }

    /** A larger gap between card groups: same as {@link #createSectionDivider(boolean)}. */
    protected static DividerInfo createSpacerItem(boolean isThickStroke) {
        return createSectionDivider(isThickStroke);
    }
}
