package com.mitera.bradelia.utils.record;

import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.util.SP;

/**
 * Counts how often the job management page was viewed, kept across starts.
 */
public class PageRecorder {
    private static final String KEY_PAGE_VIEWS = ConfigKeys.packageName + ".PAGE_VIEW_COUNT";
    private static final PageRecorder INSTANCE = new PageRecorder();

    public static PageRecorder getInstance() {
        return INSTANCE;
    }

    /** Counts one view. */
    public void recordPageView() {
        SP.get().putInt(KEY_PAGE_VIEWS, getPageViewCount() + 1);
    }

    /** How many views were counted. */
    public int getPageViewCount() {
        return SP.get().getInt(KEY_PAGE_VIEWS, 0);
    }
}
