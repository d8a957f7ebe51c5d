package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The districts of the city and their business areas, in the filter panel.
 */
public class DistrictListView extends BaseDistrictListView {
    /** The selection type reported by this list. */
    public static final int SELECTION_TYPE = 0;

    public DistrictListView(Context context) {
        this(context, null);
    }

    public DistrictListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getSelectionType() {
        return SELECTION_TYPE;
    }
}
