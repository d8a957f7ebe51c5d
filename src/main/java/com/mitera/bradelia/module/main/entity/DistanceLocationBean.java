package com.mitera.bradelia.module.main.entity;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;

import java.io.Serializable;

/**
 * A distance filter: the chosen distance (its first sub level carries the distance code) and the
 * place the distance is measured from.
 */
public class DistanceLocationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The distance level; the chosen distance is the first of its subLevelModeList. */
    public LevelBean distance;
    /** Where the distance is measured from; null for the job's own place. */
    public LocationService.LocationBean location;
}
