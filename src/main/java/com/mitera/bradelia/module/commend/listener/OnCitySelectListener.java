package com.mitera.bradelia.module.commend.listener;

import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * Told which city was picked in the city list.
 */
public interface OnCitySelectListener {
    void onCitySelected(LevelBean city);
}
