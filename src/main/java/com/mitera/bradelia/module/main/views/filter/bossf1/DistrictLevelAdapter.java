package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;

import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * The districts of a city (groups) and their business areas (children), group 0 being the whole
 * city; the rows and the result are those of {@link LevelFilterAdapter}.
 */
public class DistrictLevelAdapter extends LevelFilterAdapter {

    DistrictLevelAdapter(Context context, LevelBean cityLevel) {
        super(context, cityLevel);
    }
}
