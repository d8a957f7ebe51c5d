package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The subway lines of the city and their stations, in the filter panel.
 */
public class SubwayListView extends BaseDistrictListView {
    /** The selection type reported by this list. */
    public static final int SELECTION_TYPE = 1;

    public SubwayListView(Context context) {
        this(context, null);
    }

    public SubwayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getSelectionType() {
        return SELECTION_TYPE;
    }
}
