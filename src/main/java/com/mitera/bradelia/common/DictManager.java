package com.mitera.bradelia.common;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.List;

/**
 * The app's dictionaries (degrees and the like), as the base data holds them.
 */
public class DictManager {
    private static final DictManager INSTANCE = new DictManager();

    public static DictManager getInstance() {
        return INSTANCE;
    }

    /** The degrees a job seeker can pick. */
    public List<LevelBean> getDegreeList() {
        return DataVersionManager.getInstance().getDegreeList();
    }
}
