/*
 * Declares one callback per tree level; each passes the clicked list plus the picked bean and
 * index of its own level and of every level above it, so a deeper pick carries its whole path.
 */
package com.mitera.bradelia.views.threelevel;

import android.widget.AdapterView;

import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * Told of picks in a {@link JobIntentTreeView}, with the picked beans and their indexes.
 */
public interface ThreeLevelClickCallBack {

    void onLevelOneClick(AdapterView<?> adapterView, LevelBean levelOneBean, int levelOneIndex);

    void onLevelTwoClick(AdapterView<?> adapterView, LevelBean levelOneBean, int levelOneIndex,
                         LevelBean levelTwoBean, int levelTwoIndex);

    /**
     * A level-three pick reports all three beans and indexes, from the top level down.
     */
    void onLevelThreeClick(AdapterView<?> adapterView,
                           LevelBean levelOneBean, int levelOneIndex,
                           LevelBean levelTwoBean, int levelTwoIndex,
                           LevelBean levelThreeBean, int levelThreeIndex);
}
